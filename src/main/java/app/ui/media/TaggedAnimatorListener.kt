/*
 * Handles animator lifecycle events by an integer mode. Mode 0 keeps a zoom controller's animating
 * flag true from start until end or cancel. Modes 11 and 15 adjust a view when its animation ends.
 * Other modes fall through to the adapter's empty defaults.
 */
package app.ui.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import util.thread.DimensionUtils

internal class TaggedAnimatorListener(
    val mode: Int,
    private val target: Any,
) : AnimatorListenerAdapter() {

    /**
     * The single-view constructor selects mode 11, which on end resets the view's vertical
     * translation and clears its clip bounds.
     */
    constructor(view: View) : this(11, view)

    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> (target as ZoomGestureController).animating = false
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> (target as ZoomGestureController).animating = false
            11 -> (target as View).apply {
                translationY = 0f
                clipBounds = null
            }
            15 -> run {
                // Mode 15 leaves the view offset by 12 dp, converted to pixels, and changes its
                // visibility.
                DimensionUtils.dpToPx(12f).let {
                    (target as View).apply {
                        translationY = it
                        visibility = 8
                    }
                }
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> (target as ZoomGestureController).animating = true
            else -> super.onAnimationStart(animation)
        }
    }


}
