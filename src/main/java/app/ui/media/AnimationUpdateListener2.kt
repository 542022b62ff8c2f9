package app.ui.media

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.P_2
import com.google.android.material.appbar.AppBarLayout
import androidx.appcompat.app.WindowDecorActionBar as Wrapper
import databinding.SetupBinding
import com.google.android.material.shape.MaterialShapeDrawable as LiftDrawable
import errors.Failures
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.main.setup.SetupActivity

/**
 * Target and extra are cast per mode. A mismatched pair throws ClassCastException on the first
 * frame.
 */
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
                // While the translate animator runs, this animator cancels itself instead of
                // writing x/y, so the two do not move the view in the same frame.
                if (it.animating) {
                    animator.cancel()
                } else {
                    val translateX = animation.getAnimatedValue("translateX") as Float
                    it.getView()?.x = translateX
                    val translateY = animation.getAnimatedValue("translateY") as Float
                    it.getView()?.y = translateY
                }
            }
            1 -> run {
                val it = target as AppBarLayout
                val value = animation.animatedValue as Float
                val drawable = extra as LiftDrawable
                drawable.setLift(value)
                val foreground = it.w
                if (foreground is LiftDrawable) {
                    foreground.setLift(value)
                }
                // Throws on the first element found, so a frame only completes when this iterator
                // is empty.
                val iterator = it.s.iterator()
                if (iterator.hasNext()) {
                    throw Failures.fromIterator(iterator)
                }
            }
            2 -> run {
                (((target as Wrapper).value as P_2).e.parent as View).invalidate()
            }
            3 -> run {
                val activity = target as SetupActivity
                val binding = extra as SetupBinding
                val it = animation.animatedValue as Int
                // The field is set before the container is painted, so the activity's stored color
                // matches what is shown.
                activity.currentBackgroundColor = it
                binding.container.setBackgroundColor(it)
            }
            else -> run {
                // The last applied alpha is also kept in the shared FloatRef, which outlives this
                // animator.
                val view = target as View
                val currentPos = extra as Ref.FloatRef
                val it = animation.animatedValue as Float
                view.alpha = it
                currentPos.element = it
            }
        }
    }
}
