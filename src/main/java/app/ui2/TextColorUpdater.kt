/*
 * Copies each animated value onto a TextView as its text color; the value must be an Int, as
 * ArgbEvaluator supplies.
 */
package app.ui2

import android.animation.ValueAnimator
import android.widget.TextView

class TextColorUpdater(
    private val textView: TextView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Every mode does the same thing; the mode only records which caller built the updater.
        when (mode) {
            0 -> textView.setTextColor(animator.animatedValue as Int)
            1 -> textView.setTextColor(animator.animatedValue as Int)
            2 -> textView.setTextColor(animator.animatedValue as Int)
            else -> textView.setTextColor(animator.animatedValue as Int)
        }
    }
}
