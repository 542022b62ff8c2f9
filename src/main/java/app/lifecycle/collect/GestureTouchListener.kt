/*
 * Adapts a GestureDetector to a View.OnTouchListener: each touch on the view is passed to the
 * detector, and the detector's return value tells the view whether the event was consumed.
 */
package app.lifecycle.collect

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class GestureTouchListener(
  private val gestureDetector: GestureDetector,
  private val variant: Int,
) : View.OnTouchListener {

  // Every variant forwards the event to the gesture detector
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    return when (variant) {
      0 -> gestureDetector.onTouchEvent(event)
      1 -> gestureDetector.onTouchEvent(event)
      2 -> gestureDetector.onTouchEvent(event)
      else -> gestureDetector.onTouchEvent(event)
    }
  }
}
