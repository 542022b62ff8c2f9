/*
 * Applies each animation frame to a target picked by an integer mode. Mode 0 moves the zoom
 * controller's view to the animator's named translateX and translateY values. Any other mode fades
 * a view and copies its alpha into a shared float holder.
 */
package app.ui.media

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

internal class AnimationUpdateListener2(
    private val target: Any,
    private val mode: Int,
    private val extra: Any,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> run {
                val it = target as ZoomGestureController
                val animator = extra as ValueAnimator
                // While the controller's animating flag is true, the animator passed as extra is
                // cancelled and the view is not moved.
                if (it.animating) {
                    animator.cancel()
                } else {
                    val translateX = animation.getAnimatedValue("translateX") as Float
                    it.getView()?.x = translateX
                    val translateY = animation.getAnimatedValue("translateY") as Float
                    it.getView()?.y = translateY
                }
            }
            else -> run {
                val view = target as View
                val currentPos = extra as Ref.FloatRef
                val it = animation.animatedValue as Float
                view.alpha = it
                currentPos.element = it
            }
        }
    }
}
