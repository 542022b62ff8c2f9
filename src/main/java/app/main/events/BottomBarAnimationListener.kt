/*
 * When enabled, the end of a bottom bar animation sets the view model's isVisible flag to false
 * and resets the content frame's bottom margin from a dimension resource. The start and repeat
 * callbacks do nothing.
 */
package app.main.events

import android.view.ViewGroup
import android.view.animation.Animation
import app.ui.binding.DrawerHomeBinding
import ru.zenvavo.ui.main.MainActivity

class BottomBarAnimationListener(
    private val enabled: Boolean,
    private val activity: MainActivity
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) { if (enabled) {
            activity.viewModel.isVisible.value = false
            val frame = (activity.binding as DrawerHomeBinding).frame
            val params = frame.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = activity.resources.getDimension(2131165267).toInt()
            // Reassigning layoutParams makes the view request a layout, so the edited margin
            // actually takes effect.
            frame.layoutParams = params
        } }

    override fun onAnimationRepeat(animation: Animation?) {}

}
