/*
 * Handles a click by kind on behalf of a HomeFragment. It starts UpdatingActivity, selects a
 * category by a fixed slug, passes work to d_2, or tells the view model to load more. Every branch
 * casts callback to HomeFragment, so any other ClickCallback throws ClassCastException.
 */
package app.ui.delegates2

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.d_2
import ru.zenvavo.R
import ru.zenvavo.ui.main.update.UpdatingActivity
import ui.home.ClickCallback
import ui.home.FeedSetupAction
import ui.home.HomeFragment

class NavigationClickListener(val callback: ClickCallback, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val callback = callback
        when (kind) {
            // Kinds 0, 3 and 4 do the same thing: a plain startActivity of UpdatingActivity from
            // the fragment's activity. requireActivity and requireContext throw if the fragment is
            // not attached.
            0 -> {
                val fragment = callback as HomeFragment
                val activity = fragment.requireActivity()
                val requestCode = UpdatingActivity.REQUEST_CODE
                val intent = Intent(fragment.requireContext(), UpdatingActivity::class.java)
                activity.startActivity(intent)
            }

            1 -> {
                (callback as HomeFragment).onCategorySelected("history")
            }

            2 -> {
                val fragment = callback as HomeFragment
                val host = fragment.requireActivity()
                val message = fragment.getString(2131951905)
                // The message comes from the fragment's string resources. FeedSetupAction(1,
                // fragment) is cast to a no-argument function and passed along with it.
                val confirm = FeedSetupAction(1, fragment)
                d_2.p0(host, message, R.string.action_delete, 0, null, confirm as () -> Unit, 28)
            }

            3 -> {
                val fragment = callback as HomeFragment
                val activity = fragment.requireActivity()
                val requestCode = UpdatingActivity.REQUEST_CODE
                val intent = Intent(fragment.requireContext(), UpdatingActivity::class.java)
                activity.startActivity(intent)
            }

            4 -> {
                val fragment = callback as HomeFragment
                val activity = fragment.requireActivity()
                val requestCode = UpdatingActivity.REQUEST_CODE
                val intent = Intent(fragment.requireContext(), UpdatingActivity::class.java)
                activity.startActivity(intent)
            }

            5 -> {
                (callback as HomeFragment).onCategorySelected("top-views")
            }

            6 -> {
                // Kinds 6 and 7 do the same thing. The cast throws ClassCastException if the host
                // activity is not an AppCompatActivity.
                d_2.V((callback as HomeFragment).requireActivity() as AppCompatActivity)
            }

            7 -> {
                d_2.V((callback as HomeFragment).requireActivity() as AppCompatActivity)
            }

            else -> {
                (callback as HomeFragment).getViewModel().setLoadingMore(true)
            }
        }
    }
}
