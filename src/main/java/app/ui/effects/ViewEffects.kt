package app.ui.effects

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Touch feedback of buttons and cards. */
object ViewEffects {

    /**
     * While the view is pressed it shrinks to [scale] and fades to [alpha]; on release or cancel it
     * returns to full size and opacity. The touch is not consumed, so clicks still arrive.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun addPressEffect(view: View, scale: Float = 0.96f, alpha: Float = 1f, mask: Int = 0) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN ->
                    v.animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(100).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(100).start()
            }
            false
        }
    }
}
