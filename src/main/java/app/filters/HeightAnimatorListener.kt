/*
 * Sets the bound text view's height to each frame's animated value, which must be an Int or the
 * cast throws.
 */
package app.filters

import android.animation.ValueAnimator
import app.ui.binding.ExpandableTextBinding as FilterBinding

class HeightAnimatorListener(
    val container: FilterBinding,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> container.textView.height = valueAnimator.animatedValue as Int
            else -> container.textView.height = valueAnimator.animatedValue as Int
        }
    }
}
