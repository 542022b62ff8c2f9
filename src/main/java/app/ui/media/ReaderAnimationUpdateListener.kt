package app.ui.media

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import ui.base.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import databinding.ImageViewerBinding
import databinding.ToolbarBinding
import fade.FadeTarget
import androidx.core.graphics.ColorUtils as Colors
import com.google.android.material.animation.AnimationUtils as Interpolation
import ru.zenvavo.ui.main.setup.SetupActivity
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import util.thread.DimensionUtils
import views.FadingView

/**
 * Behaviour is chosen by mode. Target is cast per mode, so a wrong target type throws on the first
 * frame.
 */
internal class ReaderAnimationUpdateListener(
    private val mode: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> run {
                val it = target as ZoomGestureController
                // getAnimatedValue returns null for a missing holder name, and the Float cast then
                // throws.
                val translateX = animation.getAnimatedValue("translateX") as Float
                val translateY = animation.getAnimatedValue("translateY") as Float
                it.getView()?.x = translateX
                it.getView()?.y = translateY
                val scale = animation.getAnimatedValue("scale") as Float
                it.setScale(scale)
                // Passes targetScale, not the in-flight scale, so the listener sees the final
                // value on every frame.
                it.scaleListener?.invoke(it.targetScale)
            }
            1 -> (target as MaterialCardView).setCardBackgroundColor(animation.animatedValue as Int)
            2 -> (target as View).setBackgroundColor(animation.animatedValue as Int)
            3 -> run {
                val it = target as FadeTarget
                val value = animation.animatedValue as Float
                // Maps 0..1 to 0..255, truncating. For example, 0.5 gives 127.
                it.drawable.alpha = (value * 255).toInt()
                it.fraction = value
            }
            4 -> run {
                val it = target as SetupActivity
                val a = animation.animatedValue as Int
                // The field is stored before the color is applied, so it always matches the last
                // frame.
                it.currentColor = a
                it.applyColor(a)
            }
            5 -> run {
                val it = target as MaterialButton
                val a = animation.animatedValue as Int
                it.strokeColor = ColorStateList.valueOf(a)
            }
            6 -> run {
                val it = target as View
                val scrollX = animation.animatedValue as Int
                // Scrolls horizontally only and pins y to 0.
                it.scrollTo(scrollX, 0)
            }
            7 -> run {
                val it = target as FadingView
                // Runs opposite to the animation: 1 at the start, 0 at the end. Redraw is posted
                // for the next frame instead of forcing one now.
                it.fadeProgress = 1 - animation.animatedFraction
                it.postInvalidateOnAnimation()
            }
            8 -> run {
                val it = target as BaseFragment
                val toolbarBinding = it.binding as ToolbarBinding?
                if (toolbarBinding != null) {
                    toolbarBinding.toolbar?.background?.alpha = animation.animatedValue as Int
                }
                val toolbar = (it.binding as ToolbarBinding?)?.toolbar
                if (toolbar != null) {
                    // The animated Int is an alpha in 0..255, and elevation follows it linearly up
                    // to 16dp. For example, 128 gives about 0.5 × 16dp, roughly 8dp. coerceIn caps
                    // values that an interpolator pushes past the range.
                    val fraction = (animation.animatedValue as Int).toFloat() / 255.0f
                    toolbar.elevation = fraction.coerceIn(0f, 1f) * DimensionUtils.dpToPx(16f)
                }
            }
            9 -> run {
                val it = target as ImageViewerActivity
                val binding = it.requireBinding() as ImageViewerBinding
                val alpha = animation.animatedValue as Float
                binding.content.alpha = alpha
            }
            10 -> run {
                // The alpha is derived from animatedFraction, not from animatedValue, so the
                // animator's own values are ignored here.
                val scrimColor = Colors.withAlpha(
                    0x99000000.toInt(),
                    Interpolation.lerp(animation.animatedFraction, com.google.android.material.navigation.a_2.a, 0)
                )
                val drawerLayout = target as DrawerLayout
                drawerLayout.setScrimColor(scrimColor)
            }
            11 -> run { (target as com.google.android.material.textfield.h).d.alpha = animation.animatedValue as Float }
            12 -> run {
                (target as ViewGroup).foreground?.alpha = ((animation.animatedValue as Float) * 255).toInt()
            }
            else -> run { (target as View).alpha = animation.animatedValue as Float }
        }
    }
}
