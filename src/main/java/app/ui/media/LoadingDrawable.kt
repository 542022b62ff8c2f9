/*
 * Draws a looping loading indicator: the preview_background image, scaled and tilted by a Camera X
 * rotation, plus a white circle above it. The constructor builds and starts a 0-to-1
 * ValueAnimator. Its AnimationUpdateListener writes circleScale, fadeProgress, progress and phase
 * each frame, and its AnimatorCallbacks restart it on end while the drawable is visible; draw only
 * reads those fields. Style 2 runs for 2.8 s with a 90° tilt, and other styles run for 1.8 s with
 * 45°.
 */
package app.ui.media

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.DrawableWrapper
import android.view.animation.DecelerateInterpolator
import app.reader3.ReaderOverlayAction
import util.thread.DimensionUtils
import ru.zenvavo.R

class LoadingDrawable(
    context: Context,
    private val style: Int
) : DrawableWrapper(context.getDrawable(R.drawable.preview_background)!!) {
    /**
     * Shared with AnimationUpdateListener, which sets its alpha each frame. setColorFilter also
     * applies its filter here.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        this.style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val circleRadius = DimensionUtils.dpToPx(4.0f * 2)
    private val camera = Camera()
    var animator: ValueAnimator? = null
    var circleScale = 0.0f
    var fadeProgress = 0.0f
    var progress = 0.0f
    var phase = 0.0f
    var startCallback: ReaderOverlayAction? = null
    var endCallback: ReaderOverlayAction? = null
    /** The middle step of the guide's hand animation (the book reader guide sets it beside start/end). */
    var repeatCallback: ReaderOverlayAction? = null
    var changeCallback: (() -> Unit)? = null

    init {
        drawable!!.intrinsicWidth
        drawable!!.intrinsicHeight
        val trigger: Float
        val end: Float
        // The listener receives end as its startValue, fullThreshold as its endValue and trigger
        // as its threshold. Style 2 gives 0.55, 0.8 and 0.3; any other style gives 0.6, 1.0 and
        // 0.6.
        if (style == 2) {
            trigger = 0.3f
            end = 0.55f
        } else {
            trigger = 0.6f
            end = 0.6f
        }
        val fullThreshold = if (style == 2) 0.8f else 1.0f
        val duration = if (style == 2) 2800L else 1800L
        animator = ValueAnimator().apply {
            addUpdateListener(AnimationUpdateListener(this@LoadingDrawable, end, fullThreshold, trigger, 0))
            addListener(AnimatorCallbacks(0, this@LoadingDrawable))
            interpolator = DecelerateInterpolator()
            setDuration(duration)
            setFloatValues(0f, 1f)
            // Starting in the constructor means the animation runs as soon as the drawable exists.
            start()
        }
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        val cx = bounds.centerX().toFloat() + 1.5f
        // The circle is drawn before the canvas is saved, so it is neither tilted nor scaled. Its
        // centre sits circleRadius below the canvas top, and its radius grows with circleScale.
        canvas.drawCircle(cx, circleRadius, circleRadius * circleScale, paint)
        val rotation = if (style == 2) 90.0f else 45.0f
        val progressScale = progress * 0.1f
        // Scale is 0.7 at rest and shrinks by up to a tenth while progress is high and phase is
        // low. For example, progress 0.6 and phase 0 give 0.94 × 0.7 = 0.658.
        val imageScale = (1f - (1f - phase) * progressScale) * 0.7f
        val px = bounds.centerX().toFloat() + (drawable!!.intrinsicWidth.toFloat() / 2.0f) * imageScale
        val py = bounds.centerY().toFloat() + (drawable!!.intrinsicHeight.toFloat() / 2.0f) * imageScale
        // Canvas and camera state are both saved and restored, so the tilt and scale affect only
        // the wrapped image.
        val saveCount = canvas.save()
        camera.save()
        camera.translate(-px, -py, 0.0f)
        camera.rotateX(rotation * progress * (1f - phase))
        camera.translate(px, py, 0.0f)
        camera.applyToCanvas(canvas)
        camera.restore()
        canvas.scale(imageScale, imageScale, px, py)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        super.setColorFilter(colorFilter)
        paint.colorFilter = colorFilter
    }

    /**
     * Tint calls are ignored, so only a color filter recolours the drawable.
     */
    override fun setTintList(list: ColorStateList?) = Unit

    override fun setTint(i: Int) = Unit

    companion object {
        /**
         * Returns how far value has moved from `from` toward `to` as a fraction, or 0 below
         * `from`, then limits it to 0..to. With from 0 and to 0.6, value 0.3 gives 0.5, while
         * value 0.5 gives 0.83 and is cut to 0.6.
         */
        fun interpolateClamped(value: Float, from: Float, to: Float): Float {
            val progress = if (value >= from) {
                (value - from) * 100.0f / ((to - from) * 100.0f)
            } else {
                0.0f
            }
            return progress.coerceIn(0f, to)
        }
    }

}
