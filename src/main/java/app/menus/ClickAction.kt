/*
 * Handles clicks for the settings fragment: kind 0 posts an empty event through its navigation
 * controller, and any other kind opens its options dialog.
 */
package app.menus

import android.view.View
import app.util7.AppUtils

class ClickAction(
    val owner: SourceSettingsFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                AppUtils.getNavigationController(owner).postEmpty()
            }
            1 -> owner.showOptionsDialog()
            else -> owner.showOptionsDialog()
        }
    }
}
