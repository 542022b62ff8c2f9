package app.ui.animation

import android.animation.Animator
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import com.google.android.material.animation.AnimationUtils
import ru.zenvavo.ui.preview.image.ImageViewerLayout

// Mode 0 drives a RingDrawable; the other modes handle an ImageView.
class MultiModeAnimatorListener : Animator.AnimatorListener {
    val mode: Int
    val target: Any
    val owner: Any

    /**
     * Modes other than 0 take an ImageView: owner must be an ImageViewerLayout in mode 1 and a
     * ViewPropertyAnimator otherwise, or the casts in onAnimationEnd fail.
     */
    constructor(owner: Any, view: ImageView, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.target = view
    }

    /**
     * Ring form is always mode 0, with the RingState kept as owner.
     */
    constructor(ringDrawable: RingDrawable, ringState: RingState) {
        mode = 0
        target = ringDrawable
        owner = ringState
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> (target as RingDrawable).rotationCount = 0f
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {}
            1 -> (owner as ImageViewerLayout).let { v ->
                v.onViewTranslateListener?.let {
                    target as ImageView
                }
            }

            else -> (target as ImageView).let { iv ->
                (owner as ViewPropertyAnimator).setListener(null)
                // The listener is cleared first, so if owner is this view's animator, this
                // scale-back over 250 ms does not call back into this branch.
                iv.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setDuration(250)
                    .start()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mode) {
            0 -> (target as RingDrawable).let { ringDrawable ->
                (owner as RingState).let { ringState ->
                    ringDrawable.applyTransformation(1f, ringState, true)
                    // After applyTransformation at 1f ends this cycle, the current trim and
                    // rotation become the starting values for the next one.
                    ringState.startingStartTrim = ringState.startTrim
                    ringState.startingEndTrim = ringState.endTrim
                    ringState.startingRotation = ringState.rotation
                    // The color index wraps: with 3 colors, index 2 goes back to 0.
                    ringState.setColorIndex((ringState.colorIndex + 1) % ringState.colors.size)
                    if (ringDrawable.finishing) {
                        ringDrawable.finishing = false
                        // When finishing, the animator restarts at 1332 ms instead of counting
                        // another rotation.
                        animation.cancel()
                        animation.setDuration(1332)
                        animation.start()
                        if (ringState.showArrow) {
                            ringState.showArrow = false
                        }
                    } else {
                        ringDrawable.rotationCount += 1.0f
                    }
                }
            }
        }
    }

    private fun ignoreBegin(animation: Animator) {

    }

    private fun ignoreFinish(animation: Animator) {

    }
}
