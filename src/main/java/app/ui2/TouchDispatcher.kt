/*
 * Routes touch events by mode, with first and second cast to different types in each mode. Mode 0
 * runs a lazily created animator from the recorded position to 1.0 on press and to 0.0 on release.
 * Mode 1 forwards the event to an optional RatingState and then to a GestureDetector held by a
 * CompatHelper. Other modes pass events to a GestureDetector only while the list is idle.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.lifecycle.CompatHelper
import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.RecyclerPairBinding
import app.ui.RatingState
import kotlin.jvm.internal.Ref

class TouchDispatcher(
    private val first: Any,
    private val mode: Int,
    private val second: Any
) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        val d = second
        val c1 = first
        // This is mode 1's result when there is no CompatHelper.
        var z = false
        when (mode) {
            0 -> {
                val s = c1 as Ref.FloatRef
                val l = d as Lazy<Any>
                val action = event.action
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        (l.value as ValueAnimator).cancel()
                        (l.value as ValueAnimator).setFloatValues(s.element, 0.0f)
                        (l.value as ValueAnimator).start()
                    }
                } else {
                    (l.value as ValueAnimator).cancel()
                    (l.value as ValueAnimator).setFloatValues(s.element, 1.0f)
                    (l.value as ValueAnimator).start()
                }
                // Mode 0 never consumes the event.
                return false
            }
            1 -> {
                val dispatch = c1 as RatingState?
                if (dispatch != null) {
                    dispatch.invoke(view, event)
                }
                // Only mode 1 can consume the event, and only through the detector's own result.
                val helper = d as CompatHelper?
                return if (helper != null) (helper.delegate as GestureDetector).onTouchEvent(event) else z
            }
            else -> {
                val holder = c1 as BindingViewHolder
                val detector = d as GestureDetector
                // Gestures are only handled while the list is idle
                if ((holder.binding as RecyclerPairBinding).firstList.scrollState == 0) {
                    detector.onTouchEvent(event)
                }
                // The detector's result is ignored here, so the event always continues to the
                // view.
                return false
            }
        }
    }
}
