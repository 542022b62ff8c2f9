/*
 * Animates a press effect: on ACTION_DOWN the lazily created animator runs from the recorded
 * position to scale, and on ACTION_UP or ACTION_CANCEL it runs back to 1.0. The running animation
 * is cancelled first, so each new one starts from the current point.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class PressTouchListener(
    private val currentPos: Ref.FloatRef,
    private val scale: Float,
    private val animatorHolder: Lazy<Any>
) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        val b = currentPos
        val d = animatorHolder
        val action = event.action
        if (action != 0) {
            if (action == 1 || action == 3) {
                (d.value as ValueAnimator).cancel()
                (d.value as ValueAnimator).setFloatValues(b.element, 1.0f)
                (d.value as ValueAnimator).start()
            }
        } else {
            (d.value as ValueAnimator).cancel()
            (d.value as ValueAnimator).setFloatValues(b.element, scale)
            (d.value as ValueAnimator).start()
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
