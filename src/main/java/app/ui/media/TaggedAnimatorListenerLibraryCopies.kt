/*
 * Supplies the start, repeat and end bodies of animator listeners, one function per kind. Each
 * body casts `target` to the type its kind expects and then resets or advances that target's
 * state. Kinds 2 and 2_2 forward a drawable's start and end to its registered animation callbacks.
 * Kind 7 steps a cyclic index on each repeat. Several end kinds null out a field of the target or
 * put a view back at rest.
 */
package app.ui.media

// Library-internal copies: the `when` branches of TaggedAnimatorListener whose kind no app code constructs
// (library-internal copies (Material, Glide, androidx internals) and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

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

object TaggedAnimatorListenerLibraryCopies {
    fun taggedAnimatorListenerKind2() {
                target as AnimatedItem
                // The listener list is copied before the loop, so callbacks that add or remove
                // listeners during onStart do not disturb it. The size is read once, from the
                // copy.
                val list = ArrayList(target.listeners)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as AnimatedItemListener).onStart(target)
                }
    }


    fun taggedAnimatorListenerKind7() {
                super.onAnimationRepeat(animation)
                target as CyclingState
                // The index advances and wraps at the number of spec values: with 3 values, index
                // 2 goes to 0. An empty values list makes the modulo throw ArithmeticException.
                val i = (target.index + 1) % target.spec.values.size
                target.index = i
                target.changed = true
    }

    fun taggedAnimatorListenerKind1() {
                target as TransitionRunner
                target.finish()
                animation.removeListener(this)
    }

    fun taggedAnimatorListenerKind2_2() {
                target as AnimatedItem
                // This takes the same snapshot as kind 2, but delivers onEnd to each callback
                // instead of onStart.
                val list = ArrayList(target.listeners)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as AnimatedItemListener).onEnd(target)
                }
    }

    fun taggedAnimatorListenerKind3() {
                (target as HideBottomViewOnScrollBehavior<*>).i = null
    }

    fun taggedAnimatorListenerKind4() {
                target as BottomSheetBehavior<*>
                target.L(5)
                val reference = target.V
                // The sheet view is touched only while both the reference and the object it holds
                // are non-null. The second get() re-reads the reference rather than reusing the
                // checked value.
                if (reference != null && reference.get() != null) {
                    val bottomSheet = target.V.get() as View
                    bottomSheet.requestLayout()
                }
    }

    fun taggedAnimatorListenerKind5() {
                target as ActionBarOverlayLayout
                target.x = null
                target.k = false
    }

    fun taggedAnimatorListenerKind6() {
                target as SlideController
                target.view.translationY = 0f
                // The view's translation and the controller's own offset both return to 0, so the
                // two agree once the animation ends.
                target.applyOffset(0f)
    }

    fun taggedAnimatorListenerKind8() {
                target as AnimatorHolder
                // The stored animator is cleared only if it is still this animation. If a newer
                // animator has replaced it since, the newer one stays stored.
                if (target.animator === animation) {
                    target.animator = null
                }
    }

    fun taggedAnimatorListenerKind9() {
                super.onAnimationEnd(animation)
                target as com.google.android.material.slider.e_2
                val wrapper = D_2.g(target)
                // Each label drawable in m is removed from the overlay obtained through D_2.g. The
                // cast requires that overlay to be a ViewOverlay.
                for (label in target.m as ArrayList<OverlayDrawable>) {
                    (wrapper.value as ViewOverlay).remove(label)
                }
    }

    fun taggedAnimatorListenerKind10() {
                target as com.google.android.material.textfield.h
                target.q()
                target.r.start()
    }

    fun taggedAnimatorListenerKind11() {
                target as View
                target.translationY = 0f
                // The view returns to its resting position, and its clip is removed so the whole
                // view draws again.
                target.setClipBounds(null)
    }

    fun taggedAnimatorListenerKind12() {
                target as SideSheetBehavior<*>
                target.x(5)
                val reference = target.q
                // This works like kind 4, but for a side sheet: q's view is re-laid out only while
                // the reference and its object are non-null.
                if (reference != null && reference.get() != null) {
                    val sideSheet = target.q.get() as View
                    sideSheet.requestLayout()
                }
    }

    fun taggedAnimatorListenerKind13() {
                val slideOutCallback = (target as SwipeableLayout).swipeOutCallback
                // With no callback set, the end of the swipe-out animation triggers nothing.
                if (slideOutCallback != null) {
                    slideOutCallback()
                }
    }

    fun taggedAnimatorListenerKind14() {
                (target as ExpandableTransformationBehavior).c = null
    }

    fun taggedAnimatorListenerKind16() {
                super.onAnimationEnd(animation)
                (target as CompletionAction).invoke()
    }

    fun taggedAnimatorListenerKind5_2() {
                target as ActionBarOverlayLayout
                // This performs the same reset as kind 5 on the same target type.
                target.x = null
                target.k = false
    }
}
