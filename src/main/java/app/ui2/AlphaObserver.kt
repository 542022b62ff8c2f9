/*
 * Mirrors a Boolean into a view: true disables it and fades its alpha to disabledAlpha, false
 * enables it and fades to full opacity; a value equal to the one stored in the shared lastValue
 * cell is ignored.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class AlphaObserver(
    private val lastValue: Ref.ObjectRef<Boolean?>,
    private val view: View,
    private val disabledAlpha: Float,
    private val animator: Lazy<ValueAnimator>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (lastValue.element != value) {
            this.view.isEnabled = !value
            lastValue.element = value
            animator.value.cancel()
            // Starting from the current alpha lets an interrupted fade continue without a jump.
            animator.value.setFloatValues(this.view.alpha, if (value) disabledAlpha else 1f)
            animator.value.start()
        }
    }
}
