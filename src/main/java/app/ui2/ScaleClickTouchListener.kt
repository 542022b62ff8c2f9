/*
 * Scales a view on press and raises clicks itself: ACTION_DOWN animates from the view's scaleX to
 * scale, and ACTION_UP or ACTION_CANCEL animates back to 1.0. Every action returns clickEnabled,
 * so when clicks are enabled the listener consumes the whole gesture and the view's own click
 * handling does not run.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View

class ScaleClickTouchListener(
    private val animator: ValueAnimator,
    private val view: View,
    private val scale: Float,
    private val clickEnabled: Boolean
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        var r0: Boolean = true
        val b = animator
        val c = this.view
        val action = event.action
        val e = clickEnabled
        if (action != 0) {
            if (action != 1) {
                if (action != 3) {
                    r0 = e
                } else {
                    b.cancel()
                    b.setFloatValues(c.scaleX, 1.0f)
                    b.start()
                    r0 = e
                }
            } else {
                b.cancel()
                b.setFloatValues(c.scaleX, 1.0f)
                b.start()
                // A short tap is treated as a click
                if (e && event.eventTime - event.downTime < 100L) {
                    // Example: a down at 1000 ms and an up at 1080 ms is 80 ms, so the click
                    // fires; a release at 1150 ms does not. ACTION_CANCEL never clicks.
                    c.callOnClick()
                    r0 = e
                } else {
                    r0 = e
                }
            }
        } else {
            b.cancel()
            b.setFloatValues(c.scaleX, scale)
            b.start()
            r0 = e
        }
        return r0
    }
}
