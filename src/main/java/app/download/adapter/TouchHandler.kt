/*
 * Handles touches, with a type code choosing both the cast of target and the behaviour. The
 * branches start a drag on press, dismiss a popup on an outside touch, feed a gesture detector, or
 * fade out a dimming overlay. The last one detects taps inside underlined label spans of a comment
 * input. Codes without their own branch, including 2, fall through to target invoked as a
 * two-argument function whose result must be a Boolean.
 */
package app.download.adapter

import android.content.Context
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.appcompat.app.AppCompatActivity
import app.ui.animation.RefreshAnimationListener
import app.db.DelegateLambda
import app.lifecycle.collect.ImageAdapterDelegate
import app.holder.LoadingHolder
import app.popup.SafePopupWindow
import app.reader3.DimmingFrameLayout
import app.spans.UnderlineLabelSpan
import bindings.CommentEditBinding as StyledInputBinding
import com.bumptech.glide.d_2
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class TouchHandler(
    val type: Int,
    val target: Any,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        var consumed = false
        // consumed = true marks touch as handled
        when (type) {
            0 -> {
                val holder = target as ActiveDownloadViewHolder
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The drag starts on ACTION_DOWN, but returning false lets the view process
                    // the event as well.
                    holder.itemTouchHelper.startDrag(holder)
                }
                return false
            }
            1 -> {
                val popupWindow = target as SafePopupWindow
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss()
                    consumed = true
                }
                return consumed
            }
            3 -> {
                val adapterDelegate = target as ImageAdapterDelegate
                // The detector sees every event, and false still leaves the touch to the view.
                adapterDelegate.gestureDetector.onTouchEvent(event)
                return false
            }
            4 -> {
                val holder = target as LoadingHolder
                // Action 0 is ACTION_DOWN, and every path here returns true, so all touches are
                // consumed. With no overlay, the down is swallowed with no effect. While a fade is
                // still running, no new one is started.
                if (event.action == 0) {
                    val overlay = holder.dimLayout
                    if (overlay == null) {
                    } else if (overlay.animation != null && !(holder.dimLayout as DimmingFrameLayout).animation.hasEnded()) {
                        return true
                    } else {
                        val view = holder.dimLayout as DimmingFrameLayout
                        // Fades from the overlay's current alpha to 0 over 300 ms, with a
                        // RefreshAnimationListener holding this holder attached.
                        val fadeOut = AlphaAnimation((holder.dimLayout as DimmingFrameLayout).alpha, 0f)
                        fadeOut.interpolator = FastOutSlowInInterpolator()
                        fadeOut.duration = 300L
                        fadeOut.setAnimationListener(RefreshAnimationListener(2, holder))
                        view.startAnimation(fadeOut)
                    }
                    return true
                }
                return true
            }
            5 -> {
                val binding = target as StyledInputBinding
                val field = binding.input
                val text = field.text
                val action = event.action
                // Only ACTION_DOWN (0) and ACTION_UP (1) are examined; every other action returns
                // false.
                if (action == 0 || action == 1) {
                    // Moves from view coordinates to text-layout coordinates by subtracting
                    // padding and adding scroll. For example, x 120 with left padding 20 and
                    // scrollX 0 gives 100.
                    val localX = event.getX().toInt() - field.totalPaddingLeft
                    val localY = event.getY().toInt() - field.totalPaddingTop
                    val textX = localX + field.scrollX
                    val textY = localY + field.scrollY
                    val layout = field.layout
                    val line = layout.getLineForVertical(textY)
                    val touchX = textX.toFloat()
                    val touchCharIndex = layout.getOffsetForHorizontal(line, touchX)
                    var baseContext: Context
                    var activity: AppCompatActivity? = null
                    val spans = text?.getSpans(touchCharIndex, touchCharIndex, UnderlineLabelSpan::class.java)
                    // With no label span at the touched offset, the touch is not consumed and
                    // normal editing goes on.
                    if (spans.isNullOrEmpty()) {
                        return false
                    }
                    val span = spans[0]
                    val spanStart = text!!.getSpanStart(span)
                    if (action == MotionEvent.ACTION_UP && spanStart != -1) {
                        val spanLeft = layout.getPrimaryHorizontal(spanStart)
                        try {
                            val bracketStartX = spanLeft + span.bracketWidth
                            // The tappable zone runs from one bracketWidth past the span's left
                            // edge to its width minus 1.55 bracketWidth. With left 50, width 200
                            // and bracketWidth 10, that is 60 to 234.5.
                            val bracketEndX = spanLeft + span.width - span.bracketWidth * 1.55f
                            if (touchX > bracketStartX && touchX < bracketEndX) {
                                field.clearFocus()
                                baseContext = field.context as Context
                                // Unwraps ContextWrapper layers until an AppCompatActivity is
                                // found. A context that is not a wrapper ends the loop with
                                // activity still null, and then nothing is opened.
                                while (true) {
                                    if (baseContext !is ContextWrapper) break
                                    if (baseContext is AppCompatActivity) {
                                        activity = baseContext
                                        break
                                    }
                                    baseContext = baseContext.baseContext as Context
                                }
                                activity?.let { appCompatActivity ->
                                    val currentContent = span.text
                                    val onSubmit = DelegateLambda(span, 20, field)
                                    // d_2.q0 receives the activity, the span's title and its
                                    // current text. Results go to a DelegateLambda holding the
                                    // span and the field.
                                    d_2.q0(appCompatActivity, span.title, currentContent, 32) { onSubmit(it) }
                                }
                            } else {
                                // An ACTION_UP outside the zone is left unconsumed.
                                return false
                            }
                        } catch (e: Exception) {
                            // Exceptions from measuring or the call are only printed, and the
                            // touch is still consumed.
                            e.printStackTrace()
                        }
                    }
                    // Also reached for a down on a span, and for an up whose span start is -1;
                    // both are consumed.
                    consumed = true
                }
                return consumed
            }
            else -> return (target as Function2<Any?, Any?, Any?>).invoke(v, event) as Boolean
        }
    }
}
