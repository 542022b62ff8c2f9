package app.ui.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewOverlay
import androidx.appcompat.widget.ActionBarOverlayLayout
import callbacks.CompletionAction
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.D_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import holders.AnimatorHolder
import com.google.android.material.tooltip.TooltipDrawable as OverlayDrawable
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as AnimatedItem
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback as AnimatedItemListener
import progress.CyclingState
import com.google.android.material.motion.MaterialBottomContainerBackHelper as SlideController
import swipe.SwipeableLayout
import androidx.transition.Transition as TransitionRunner
import util.thread.DimensionUtils
import java.util.ArrayList

/**
 * One listener class is shared by many animators, with behaviour chosen by mode. Modes not listed
 * in a callback get AnimatorListenerAdapter's empty default.
 */
internal class TaggedAnimatorListener(
    val mode: Int,
    private val target: Any,
) : AnimatorListenerAdapter() {

    /**
     * Mode 11 resets translationY and clip bounds when the animation ends.
     */
    constructor(view: View) : this(11, view)

    /**
     * A cancelled Animator also reports end afterwards. Modes 0 and 5 therefore reset their state
     * twice, and these resets must stay idempotent.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> (target as ZoomGestureController).animating = false
            5 -> {
                target as ActionBarOverlayLayout
                target.x = null
                target.k = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> (target as ZoomGestureController).animating = false
            1 -> {
                target as TransitionRunner
                target.finish()
                // Detaches itself so that a later run of the same animator does not call finish()
                // again.
                animation.removeListener(this)
            }
            2 -> {
                target as AnimatedItem
                // Iterates over a copy, so a listener that adds or removes listeners during onEnd
                // does not disturb the loop.
                val list = ArrayList(target.listeners)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as AnimatedItemListener).onEnd(target)
                }
            }
            3 -> (target as HideBottomViewOnScrollBehavior<*>).i = null
            4 -> {
                target as BottomSheetBehavior<*>
                target.L(5)
                val reference = target.V
                // The sheet view is re-laid out only if the reference exists and still holds a
                // view.
                if (reference != null && reference.get() != null) {
                    val bottomSheet = target.V.get() as View
                    bottomSheet.requestLayout()
                }
            }
            5 -> {
                target as ActionBarOverlayLayout
                target.x = null
                target.k = false
            }
            6 -> {
                target as SlideController
                target.view.translationY = 0f
                target.applyOffset(0f)
            }
            8 -> {
                target as AnimatorHolder
                // Clears the holder only if it still points at this animator. A newer animator
                // assigned in the meantime is kept.
                if (target.animator === animation) {
                    target.animator = null
                }
            }
            9 -> {
                super.onAnimationEnd(animation)
                target as com.google.android.material.slider.e_2
                val wrapper = D_2.g(target)
                for (label in target.m as ArrayList<OverlayDrawable>) {
                    (wrapper.value as ViewOverlay).remove(label)
                }
            }
            10 -> {
                target as com.google.android.material.textfield.h
                target.q()
                target.r.start()
            }
            11 -> run {
                target as View
                target.translationY = 0f
                target.setClipBounds(null)
            }
            12 -> {
                target as SideSheetBehavior<*>
                target.x(5)
                val reference = target.q
                if (reference != null && reference.get() != null) {
                    val sideSheet = target.q.get() as View
                    sideSheet.requestLayout()
                }
            }
            13 -> run {
                val slideOutCallback = (target as SwipeableLayout).swipeOutCallback
                if (slideOutCallback != null) {
                    slideOutCallback()
                }
            }
            14 -> (target as ExpandableTransformationBehavior).c = null
            15 -> run {
                DimensionUtils.dpToPx(12f).let {
                    (target as View).apply {
                        translationY = it
                        // 8 is View.GONE. The view ends hidden and shifted 12dp down.
                        visibility = 8
                    }
                }
            }
            16 -> run {
                super.onAnimationEnd(animation)
                (target as CompletionAction).invoke()
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            7 -> run {
                super.onAnimationRepeat(animation)
                target as CyclingState
                // Wraps around the values. With 3 values, index 2 becomes 0. An empty values list
                // makes the modulo throw ArithmeticException.
                val i = (target.index + 1) % target.spec.values.size
                target.index = i
                target.changed = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            // Together with the end and cancel branches, this keeps animating true exactly while
            // the translate animator runs. Meanwhile the scale animator's update listener cancels
            // itself.
            0 -> (target as ZoomGestureController).animating = true
            2 -> {
                target as AnimatedItem
                // Uses a copy for the same reason as on end: listeners may change the list from
                // inside onStart.
                val list = ArrayList(target.listeners)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as AnimatedItemListener).onStart(target)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }


}
