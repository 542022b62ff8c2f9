/*
 * Each call builds a fresh 200 ms fast-out-slow-in ValueAnimator that drives a FadingScaleUpdater;
 * no float values are set here, so callers must set them before starting it.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.animation.AnimationUtils
import kotlin.jvm.internal.Ref

class FadingAnimatorProvider(
    val view: View,
    val currentPos: Ref.FloatRef,
    val scale: Float
) : () -> Any {
    override fun invoke(): Any {
        return ValueAnimator().apply {
            interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
            duration = 200L
            addUpdateListener(FadingScaleUpdater(view, currentPos, scale))
        }
    }
}
