/*
 * An animator listener whose mode picks the owner type and what happens at start and end. Mode 0
 * relays the start to a LoadingDrawable's startCallback and restarts its animator at the end while
 * the drawable is visible. Mode 1 finishes an ImageViewerActivity, and any other mode clears a
 * ViewGroup's foreground.
 */
package app.ui.media

import android.animation.Animator
import android.view.ViewGroup
import ru.zenvavo.ui.preview.image.ImageViewerActivity

class AnimatorCallbacks(
    private val mode: Int,
    private val owner: Any
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                val drawable = owner as LoadingDrawable
                drawable.startCallback?.invoke()
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                val drawable = owner as LoadingDrawable
                // Restarting here is what makes the loading animation loop. Android also calls
                // onAnimationEnd after a cancel, so a visible drawable restarts even then.
                if (drawable.isVisible) {
                    drawable.animator!!.start()
                }
            }
            1 -> {
                val activity = owner as ImageViewerActivity
                activity.finish()
            }
            else -> {
                val layout = owner as ViewGroup
                layout.foreground = null
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
