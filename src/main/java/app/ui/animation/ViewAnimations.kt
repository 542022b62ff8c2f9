package app.ui.animation

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.animation.AnimationUtils

/**
 * The press effect shared by the app's buttons and cards: while a finger is down the view shrinks
 * to [DEFAULT_SCALE] (or the given scale) and fades to the given alpha; on release or cancel it
 * returns to full size and opacity. The touch is never consumed, so clicks still reach the view.
 *
 * The four-argument forms take the default-argument mask of the callers: bit 1 drops the scale,
 * bit 2 the alpha, bit 4 the duration, each then taking its default.
 */
object ViewAnimations {

    const val DEFAULT_SCALE = 0.97f
    const val DEFAULT_ALPHA = 1.0f
    const val DEFAULT_DURATION = 150L

    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun press(view: View, scale: Float = DEFAULT_SCALE, alpha: Float = DEFAULT_ALPHA, duration: Long = DEFAULT_DURATION) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN ->
                    v.animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(duration).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start()
            }
            false
        }
    }

    @JvmStatic
    fun press(view: View, scale: Float, alpha: Float, mask: Int) {
        press(
            view,
            if (mask and 1 != 0) DEFAULT_SCALE else scale,
            if (mask and 2 != 0) DEFAULT_ALPHA else alpha,
        )
    }

    @JvmStatic
    fun press(view: View, scale: Float, duration: Long?, mask: Int) {
        press(
            view,
            if (mask and 1 != 0) DEFAULT_SCALE else scale,
            DEFAULT_ALPHA,
            if (mask and 2 != 0 || duration == null) DEFAULT_DURATION else duration,
        )
    }

    @JvmStatic
    fun addPressEffect(view: View, scale: Float = DEFAULT_SCALE, alpha: Float = DEFAULT_ALPHA) = press(view, scale, alpha)

    @JvmStatic
    fun addPressEffect(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun applyPressEffect(view: View, scale: Float = DEFAULT_SCALE, alpha: Float = DEFAULT_ALPHA) = press(view, scale, alpha)

    @JvmStatic
    fun applyPressEffect(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun applyPressEffect(view: View, scale: Float, duration: Long?, mask: Int) = press(view, scale, duration, mask)

    @JvmStatic
    fun animatePress(view: View, scaleTo: Float = DEFAULT_SCALE, alpha: Float = DEFAULT_ALPHA) = press(view, scaleTo, alpha)

    @JvmStatic
    fun animatePress(view: View, scaleTo: Float, alpha: Float, mask: Int) = press(view, scaleTo, alpha, mask)

    @JvmStatic
    fun scaleOnPress(view: View, scale: Float = DEFAULT_SCALE, alpha: Float = DEFAULT_ALPHA) = press(view, scale, alpha)

    @JvmStatic
    fun scaleOnPress(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun applyPressScale(view: View, scale: Float = DEFAULT_SCALE, alpha: Float = DEFAULT_ALPHA) = press(view, scale, alpha)

    @JvmStatic
    fun applyPressScale(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun pressScale(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun setPressEffect(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun addPressAnimation(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun pressAnimation(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun applyClickEffect(view: View, scale: Float, duration: Long?, mask: Int) = press(view, scale, duration, mask)

    @JvmStatic
    fun applyStyle(view: View, scale: Float, duration: Long?, mask: Int) = press(view, scale, duration, mask)

    @JvmStatic
    fun addScaleEffect(view: View, scale: Float) = press(view, scale)

    @JvmStatic
    fun animate(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun animateAlpha(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    /** The four-argument form is the press effect; the three-argument one scales once from [from] to [to]. */
    @JvmStatic
    fun animateScale(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    @JvmStatic
    fun animateScale(view: View, from: Float, to: Float) {
        val animator = ValueAnimator.ofFloat(from, to)
        animator.interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
        animator.duration = DEFAULT_DURATION
        animator.addUpdateListener {
            view.scaleX = it.animatedValue as Float
            view.scaleY = view.scaleX
        }
        animator.start()
    }

    /** Fades the text colour from [from] to [to] while pressed and back on release. */
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun animateColors(view: TextView, from: Int, to: Int) {
        view.setTextColor(from)
        view.setOnTouchListener { _, event ->
            val target = when (event.action) {
                MotionEvent.ACTION_DOWN -> to
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> from
                else -> return@setOnTouchListener false
            }
            ValueAnimator.ofObject(ArgbEvaluator(), view.currentTextColor, target).apply {
                duration = DEFAULT_DURATION
                addUpdateListener { view.setTextColor(it.animatedValue as Int) }
                start()
            }
            false
        }
    }

    /** Same as [animateColors]: [color] at rest, [textColor] while pressed. */
    @JvmStatic
    fun setTextColors(view: TextView, color: Int, textColor: Int) = animateColors(view, color, textColor)

    @JvmStatic
    fun createPulse(view: View, scale: Float, alpha: Float, mask: Int) = press(view, scale, alpha, mask)

    /**
     * Pulses the view: it grows by [amplitude] (0.08 = 8 %) and, when [alpha] is above 0, fades to
     * it, then comes back, [repeat] more times (-1 = forever), each half taking [duration] ms.
     */
    @JvmStatic
    fun startPulse(view: View, amplitude: Float, alpha: Float, repeat: Int, duration: Long): ObjectAnimator {
        val scale = 1f + amplitude
        val values = ArrayList<PropertyValuesHolder>()
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale))
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale))
        if (alpha > 0f) values.add(PropertyValuesHolder.ofFloat(View.ALPHA, 1f, alpha))
        return ObjectAnimator.ofPropertyValuesHolder(view, *values.toTypedArray()).apply {
            this.duration = duration
            repeatCount = repeat
            repeatMode = ValueAnimator.REVERSE
            interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
            start()
        }
    }

    /** Fades the view in while it slides [dy] pixels up into place; [endAction] runs at the end. */
    @JvmStatic
    fun fade(view: View, dy: Float, endAction: Runnable?, mask: Int) {
        view.alpha = 0f
        view.translationY = dy
        val animator = view.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(DEFAULT_DURATION)
            .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR)
        if (endAction != null) animator.withEndAction(endAction)
        animator.start()
    }

    /** [color] with its alpha set to [fraction] of full opacity. */
    @JvmStatic
    fun withAlpha(fraction: Float, color: Int): Int = ColorUtils.setAlphaComponent(color, (fraction * 255).toInt())

    /** A 4dp shadow strip, dark at the top and clear at the bottom, to lay under a bar. */
    @JvmStatic
    fun createShadowView(context: Context): View {
        val shadow = View(context)
        shadow.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (4 * context.resources.displayMetrics.density).toInt(),
        )
        shadow.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0x33000000, 0x00000000))
        return shadow
    }

    /** A one-pixel-high horizontal divider for a vertical LinearLayout. */
    @JvmStatic
    fun createDivider(context: Context): View {
        val divider = View(context)
        divider.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
        divider.setBackgroundColor(0x1F000000)
        return divider
    }

    @JvmStatic
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
