/*
 * Tracks a zoom animation on an ImageViewerLayout. It flags the layout as scrolling while the
 * animation runs. On a normal end it clears the flag, snaps to the fit scale and pans when that
 * was the target, and detaches the animator.
 */
package app.media.viewer

import android.animation.Animator
import ru.zenvavo.ui.preview.image.ImageViewerLayout

class ViewerAnimatorListener(
    val layout: ImageViewerLayout,
    val targetScale: Float,
    val offsetX: Float,
    val offsetY: Float
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        layout.isScrolling = true
    }

    override fun onAnimationEnd(animator: Animator) {
        layout.isScrolling = false
        val fitScale = layout.fitScale
        // Exact float comparison: only a target equal to the current fitScale triggers the snap,
        // pan and redraw.
        if (targetScale == fitScale) {
            layout.zoomScale = fitScale
            ImageViewerLayout.panTo(layout, offsetX, offsetY)
            val view = ImageViewerLayout.imageViewOf(layout)
            if (view != null) {
                view.postInvalidate()
            }
        }
        layout.animator = null
    }

    override fun onAnimationCancel(animator: Animator) {
        layout.isScrolling = false
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
