/*
 * Applies each animation frame to a view: the animated float sets the foreground alpha (0.5 gives
 * 127) and is saved in the shared FloatRef, and unless scale is -1 it also shrinks the view toward
 * scale.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class FadingScaleUpdater(
    private val view: View,
    private val currentPos: Ref.FloatRef,
    private val scale: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        val foreground = view.foreground
        val a = animator!!
        foreground.setAlpha((a.animatedValue as Float * 255.0f).toInt())
        val f = a.animatedValue as Float
        currentPos.element = f
        val c = this.scale
        // A scale of -1 leaves the view size unchanged
        if (c != -1.0f) {
            // With scale 0.9 and value 0.5, res is 0.05, so both axes become 0.95.
            val res = (1.0f - c) * f
            view.scaleX = 1.0f - res
            view.scaleY = view.scaleX
        }
    }
}
