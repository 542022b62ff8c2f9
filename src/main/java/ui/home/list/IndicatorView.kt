/*
 * Frame view that shows an active state with an accent-tinted background and a small corner icon,
 * and dims itself when disabled. setActive either sets the background at once or animates it, and
 * attaches the icon lazily. setEnabled changes alpha and the tint of the separately assigned
 * imageView.
 */
package ui.home.list

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.work.data.ThemeAttrs
import com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
import graphics.withAlpha
import ru.zenvavo.R
import util.thread.dp

class IndicatorView(context: Context) : FrameLayout(context) {

    var text: String? = null

    var imageView: ImageView? = null

    /**
     * The icon is created on the first setActive call that gets past the early return, and is
     * added as a child only once.
     */
    private val iconLazy = lazy { ImageView(context) }
    private val icon
        get() = iconLazy.value

    private var active = false
    /**
     * This field is kept so that a later setActive call can cancel an animation that is still
     * running.
     */
    var animator: ValueAnimator? = null

    fun setActive(active: Boolean, shortAnimation: Boolean) {
        // A repeated call with the same state returns before it touches the background or the
        // icon.
        if (this.active == active) return
        this.active = active

        if (shortAnimation) {
            // Cancelling first stops an older animator from overwriting the color that is set
            // next.
            animator?.cancel()
            animator = null
            setBackgroundColor(
                if (active) {
                    ThemeAttrs.resolveColor(context, R.attr.colorAccent)
                        .withAlpha(51)
                } else {
                    0
                }
            )
        } else {
            val accentColor = ThemeAttrs.resolveColor(context, R.attr.colorAccent)
                .withAlpha(51)

            animator?.cancel()
            animator = ValueAnimator
                .ofArgb(
                    if (active) 0 else accentColor,
                    if (active) accentColor else 0
                )
                .setDuration(200L)
                .apply {
                    interpolator = FAST_OUT_SLOW_IN_INTERPOLATOR
                    addUpdateListener { this@IndicatorView.setBackgroundColor(it.animatedValue as Int) }
                    start()
                }
        }

        // The indexOfChild check stops the icon from being added twice. The first add places it as
        // an 8dp square at the end edge, with 3dp top and end margins.
        if (indexOfChild(icon) != -1) {
            icon.isVisible = active
        } else {
            addView(
                icon.apply {
                    isVisible = active
                },
                LayoutParams(8.dp, 8.dp).apply {
                    gravity = Gravity.END
                    marginEnd = 3.dp
                    topMargin = 3.dp
                }
            )
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        alpha = if (enabled) 1f else 0.3f
        imageView?.imageTintList = if (enabled) {
            null
        } else {
            ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorOnBackground))
        }
    }
}
