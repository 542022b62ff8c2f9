/*
 * Routes each animation frame to one of several targets by an integer mode fixed at construction.
 * Each branch casts the stored target and the animated value to the types it expects, so the mode
 * must match both the target and the animator it is attached to.
 */
package app.ui.media

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import ui.base.BaseFragment
import com.google.android.material.button.MaterialButton
import app.ui.binding.ReaderBinding as ToolbarBinding
import ru.zenvavo.ui.main.setup.SetupActivity
import util.thread.DimensionUtils

internal class ReaderAnimationUpdateListener(
    private val mode: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> run {
                val it = target as ZoomGestureController
                val translateX = animation.getAnimatedValue("translateX") as Float
                val translateY = animation.getAnimatedValue("translateY") as Float
                it.getView()?.x = translateX
                it.getView()?.y = translateY
                // Scale is read as a third named property of the same animator, so it must be
                // animated together with translateX and translateY.
                val scale = animation.getAnimatedValue("scale") as Float
                it.setScale(scale)
                it.scaleListener?.invoke(it.targetScale)
            }
            4 -> run {
                val it = target as SetupActivity
                val a = animation.animatedValue as Int
                it.currentColor = a
                it.applyColor(a)
            }
            5 -> run {
                val it = target as MaterialButton
                val a = animation.animatedValue as Int
                it.strokeColor = ColorStateList.valueOf(a)
            }
            8 -> run {
                val it = target as BaseFragment<*>
                val toolbarBinding = it.binding as ToolbarBinding?
                if (toolbarBinding != null) {
                    toolbarBinding.toolbar?.background?.alpha = animation.animatedValue as Int
                }
                val toolbar = (it.binding as ToolbarBinding?)?.toolbar
                if (toolbar != null) {
                    // The animated alpha, 0 to 255, becomes a fraction: 128 gives about 0.5, so
                    // the elevation is about 8 dp in pixels. coerceIn keeps the result between 0
                    // and 16 dp.
                    val fraction = (animation.animatedValue as Int).toFloat() / 255.0f
                    toolbar.elevation = fraction.coerceIn(0f, 1f) * DimensionUtils.dpToPx(16f)
                }
            }
            else -> run { (target as View).alpha = animation.animatedValue as Float }
        }
    }
}
