/*
 * Gives SettingsFragment one listener class for four click actions, chosen by kind: 0 goes back, 1
 * opens the full version page, 2 starts UpdatingActivity, and any other kind opens the feedback
 * page.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import app.config.ApiConfig
import app.ui.util.AppUtils
import ru.zenvavo.ui.main.update.UpdatingActivity

/**
 * Выделено из [SettingsFragment].
 */
class SettingsClickListener(private val outer: SettingsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> outer.navigateBack()
            // Both browser targets come from ApiConfig, so the pages can change without touching
            // this class.
            1 -> AppUtils.openBrowser(outer.requireContext(), Uri.parse(ApiConfig.fullVersionUrl))
            2 -> {
                val context = outer.requireActivity()
                context.startActivity(Intent(outer.requireContext(), UpdatingActivity::class.java))
            }
            else -> AppUtils.openBrowser(outer.requireContext(), Uri.parse(ApiConfig.feedbackUrl))
        }
    }
}
