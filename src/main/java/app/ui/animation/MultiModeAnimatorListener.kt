/*
 * Reacts to the end of an animation by acting on an ImageView, with the action chosen by the mode
 * number. The owner and target are fixed at construction and cast to the type each mode needs. The
 * start, repeat and cancel callbacks do nothing.
 */
package app.ui.animation

import android.animation.Animator
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import com.google.android.material.animation.AnimationUtils
import ru.zenvavo.ui.preview.image.ImageViewerLayout

// The modes handle an ImageView (mode 0, CircularProgressDrawable's ring, is in MultiModeAnimatorListenerLibraryCopies).
class MultiModeAnimatorListener : Animator.AnimatorListener {
    val mode: Int
    val target: Any
    val owner: Any

    /**
     * The target is always the ImageView passed here; only the owner's type varies with the mode.
     */
    constructor(owner: Any, view: ImageView, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.target = view
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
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
        }
    }

    private fun ignoreBegin(animation: Animator) {

    }

    private fun ignoreFinish(animation: Animator) {

    }
}
