/*
 * Applies the current value or fraction of a running animator to a target, one function per kind.
 * Each function first casts `target` to the type its kind expects, so a target of the wrong type
 * fails with a ClassCastException on the first frame. The Float kinds that set a drawable's alpha
 * scale the value by 255 into the drawable's 0 to 255 range, so 0.5 gives (127.5).toInt() = 127.
 * The Int kinds pass the animated value through unchanged, as a color or a scroll offset.
 */
package app.ui.media

// Library-internal copies: the `when` branches of ReaderAnimationUpdateListener whose kind no app code constructs
// (library-internal copies (Material, Glide, androidx internals) and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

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

object ReaderAnimationUpdateListenerLibraryCopies {
    fun readerAnimationUpdateListenerKind1() {
                (target as MaterialCardView).setCardBackgroundColor(animation.animatedValue as Int)
    }

    fun readerAnimationUpdateListenerKind2() {
                (target as View).setBackgroundColor(animation.animatedValue as Int)
    }

    fun readerAnimationUpdateListenerKind3() {
                val it = target as FadeTarget
                val value = animation.animatedValue as Float
                // The drawable gets the scaled int, for example 0.4 becomes 102, while fraction
                // keeps the unscaled value.
                it.drawable.alpha = (value * 255).toInt()
                it.fraction = value
    }

    fun readerAnimationUpdateListenerKind6() {
                val it = target as View
                // Only the X offset is animated. Y is pinned to 0 on every frame, so any vertical
                // scroll the view had is reset.
                val scrollX = animation.animatedValue as Int
                it.scrollTo(scrollX, 0)
    }

    fun readerAnimationUpdateListenerKind7() {
                val it = target as FadingView
                // Progress runs backwards against the animation. At animatedFraction 0.25 the fade
                // progress is 0.75, and it reaches 0 at the end.
                it.fadeProgress = 1 - animation.animatedFraction
                it.postInvalidateOnAnimation()
    }

    fun readerAnimationUpdateListenerKind9() {
                val it = target as ImageViewerActivity
                val binding = it.requireBinding() as ImageViewerBinding
                val alpha = animation.animatedValue as Float
                binding.content.alpha = alpha
    }

    fun readerAnimationUpdateListenerKind10() {
                // The scrim's alpha is interpolated by animatedFraction from a_2.a at the start
                // down to 0 at the end, applied to a fixed base color.
                val scrimColor = Colors.withAlpha(
                    0x99000000.toInt(),
                    Interpolation.lerp(animation.animatedFraction, com.google.android.material.navigation.a_2.a, 0)
                )
                val drawerLayout = target as DrawerLayout
                drawerLayout.setScrimColor(scrimColor)
    }

    fun readerAnimationUpdateListenerKind11() {
                run { (target as com.google.android.material.textfield.h).d.alpha = animation.animatedValue as Float }
    }

    /**
     * When the group has no foreground, the ?. call skips the frame and nothing is faded.
     */
    fun readerAnimationUpdateListenerKind12() {
                (target as ViewGroup).foreground?.alpha = ((animation.animatedValue as Float) * 255).toInt()
    }

}
