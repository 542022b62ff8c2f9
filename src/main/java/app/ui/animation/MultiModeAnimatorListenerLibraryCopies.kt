package app.ui.animation

import android.animation.Animator

/**
 * Library-internal copy that R8 had merged into MultiModeAnimatorListener and that no app code
 * reaches (nothing builds the ring form): mode 0, androidx CircularProgressDrawable's ring animator
 * listener (its private Ring state and drawable fields). It can't compile against the public
 * library; left out of the build. Moved here verbatim.
 */
object MultiModeAnimatorListenerLibraryCopies {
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
}
