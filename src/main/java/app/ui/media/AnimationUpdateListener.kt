/*
 * Drives per-frame updates for two kinds of animation, chosen by mode. With mode 0 the owner is a
 * LoadingDrawable: its circleScale, fadeProgress, progress and phase fields are recomputed from
 * the animated value, and invalidateSelf makes draw read them. Any other mode treats the owner as
 * a View whose scale, and optionally alpha, follow the value.
 */
package app.ui.media

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View

class AnimationUpdateListener(
    private val owner: Drawable.Callback,
    private val startValue: Float,
    private val endValue: Float,
    private val threshold: Float,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (mode == 0) {
            val drawable = owner as LoadingDrawable
            val value = animation.animatedValue as Float
            val old = drawable.circleScale
            val oldProgress = drawable.progress
            drawable.circleScale = LoadingDrawable.interpolateClamped(value, startValue - 0.1f, endValue)
            drawable.fadeProgress = LoadingDrawable.interpolateClamped(value, startValue, 1f)
            drawable.progress = LoadingDrawable.interpolateClamped(value, 0.0f, threshold)
            drawable.phase = LoadingDrawable.interpolateClamped(value, startValue, endValue)
            // Fires endCallback only on the frame where progress crosses threshold. Progress is
            // capped at threshold, so with threshold 0.6 this happens when the animated value
            // first reaches 0.36.
            if (oldProgress < threshold && drawable.progress >= threshold) {
                drawable.endCallback?.invoke()
            }
            // circleScale is 0 while the value is below startValue − 0.1, so changeCallback fires
            // once per run, when the circle first appears.
            if (old == 0.0f && drawable.circleScale > 0.0f) {
                drawable.changeCallback?.invoke()
            }
            // Alpha runs from 76 at fadeProgress 0 down to 0 at fadeProgress 1.
            drawable.paint.alpha = (0.3f * (1f - drawable.fadeProgress) * 255f).toInt()
            drawable.invalidateSelf()
        } else {
            val v = owner as View
            val value = animation.animatedValue.toString().toFloat()
            v.scaleX = value
            v.scaleY = value
            // A startValue of −1 turns the alpha change off. Otherwise alpha equals startValue
            // when the value equals threshold, and endValue when the value reaches 1.
            if (startValue != -1f) {
                val t = (1f - value) / (1f - threshold)
                v.alpha = endValue - (endValue - startValue) * t
            }
        }
    }

}
