package actions

import android.view.View
import app.ignore.IgnoreListFragment

/**
 * Click listeners of several screens; [kind] selects the one that runs. Kind 17: the ignore list's
 * toolbar button leaves the screen.
 */
class ClickAction(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> (target as IgnoreListFragment).closePage()
        }
    }
}
