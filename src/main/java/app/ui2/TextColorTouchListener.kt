/*
 * Animates a TextView's color in response to touches, in one of two modes chosen by the
 * constructor. Mode 0 keeps the running animator in a shared ObjectRef, cancels it on each new
 * touch and runs a 250 ms fast-out-slow-in color change. Mode 1 runs a 155 ms color change without
 * keeping its animator, and also passes the holding LinearLayout to ViewAnimations.animateScale.
 * In both modes, ACTION_DOWN heads for startColor and ACTION_UP or ACTION_CANCEL heads for
 * endColor, always starting from the current text color.
 */
package app.ui2

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.animation.AnimationUtils
import kotlin.jvm.internal.Ref
import app.ui.animation.ViewAnimations

class TextColorTouchListener : View.OnTouchListener {
    /**
     * The mode is 0 or 1, fixed by the constructor used; it decides how holder is cast in onTouch.
     */
    private val mode: Int
    private val textView: TextView
    private val startColor: Int
    /**
     * Holds an ObjectRef<ValueAnimator?> in mode 0 and a LinearLayout in mode 1.
     */
    private val holder: Any
    private val endColor: Int

    constructor(textView: TextView, startColor: Int, holder: LinearLayout, endColor: Int) {
        this.mode = 1
        this.textView = textView
        this.startColor = startColor
        this.holder = holder
        this.endColor = endColor
    }

    constructor(holder: Ref.ObjectRef<ValueAnimator?>, textView: TextView, startColor: Int, endColor: Int) {
        this.mode = 0
        this.holder = holder
        this.textView = textView
        this.startColor = startColor
        this.endColor = endColor
    }
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val d = this.startColor
        val e = this.endColor
        val f = this.holder
        val c = this.textView
        when (this.mode) {
            0 -> {
                val v = f as Ref.ObjectRef<ValueAnimator?>
                val action = event.action
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        // Cancelling the previous animator first stops two animations from setting
                        // the color at once; the new one starts from wherever the old one stopped.
                        val b = v.element
                        if (b != null) {
                            b.cancel()
                        }
                        val animator = ValueAnimator.ofObject(ArgbEvaluator(), c.currentTextColor, e)
                        animator.interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
                        animator.setDuration(250L)
                        animator.addUpdateListener(TextColorUpdater(c, 1))
                        animator.start()
                        // Stored so that the next touch, or another listener sharing this
                        // ObjectRef, can cancel it.
                        v.element = animator
                    }
                } else {
                    val b = v.element
                    if (b != null) {
                        b.cancel()
                    }
                    val animator = ValueAnimator.ofObject(ArgbEvaluator(), c.currentTextColor, d)
                    animator.interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
                    animator.setDuration(250L)
                    animator.addUpdateListener(TextColorUpdater(c, 0))
                    animator.start()
                    v.element = animator
                }
            }
            else -> {
                val g = f as LinearLayout
                val action = event.action
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        // Nothing here keeps this animator, so a later touch does not cancel it.
                        val animator = ValueAnimator.ofObject(ArgbEvaluator(), c.currentTextColor, e)
                        animator.setDuration(155L)
                        animator.addUpdateListener(TextColorUpdater(c, 3))
                        animator.start()
                        // Passes the layout with 0.99 then 1.0, the reverse of the down case
                        // below.
                        ViewAnimations.animateScale(g, 0.99f, 1.0f)
                    }
                } else {
                    val animator = ValueAnimator.ofObject(ArgbEvaluator(), c.currentTextColor, d)
                    animator.setDuration(155L)
                    animator.addUpdateListener(TextColorUpdater(c, 2))
                    animator.start()
                    ViewAnimations.animateScale(g, 1.0f, 0.99f)
                }
            }
        }
        // Always false, so the view still receives the event.
        return false
    }
}
