package mainactions

import android.view.View
import app.review.ui.DialogClickHandler
import ru.zenvavo.ui.main.MainActivity

/**
 * Click listeners of the drawer, one per kind; [binding] is the drawer binding the kind works on.
 */
class DrawerBindingClickListener(
    private val owner: Any,
    private val kind: Int,
    private val binding: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // 11: the theme button. It steps to the next of the three theme modes and applies it
            // through the same handler as the theme choice (stores it, sets the icon, recreates).
            else -> {
                val activity = owner as MainActivity
                val next = (activity.viewModel.prefs.themePreference().value + 1) % 3
                DialogClickHandler(activity, binding, 1).invoke(null, next)
            }
        }
    }
}
