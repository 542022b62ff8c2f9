package app.util3

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press effect: the view shrinks to [scale] while pressed and springs back when released. Touches
 * still reach the view's own click handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.animate(scale: Float) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(scale).scaleY(scale).setDuration(100L).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
        }
        false
    }
}
