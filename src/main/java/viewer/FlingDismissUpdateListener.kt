package viewer

import android.animation.ValueAnimator
import android.widget.ImageView
import ru.zenvavo.ui.preview.image.ImageViewerLayout

/**
 * Frames of the fling-dismiss: the background fades with the layout's dismiss progress, which is
 * also reported to its translate listener.
 */
class FlingDismissUpdateListener(
    private val imageView: ImageView,
    private val layout: ImageViewerLayout,
    private val target: ImageView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = layout.dismissProgress
        layout.applyBackgroundAlpha(progress)
        layout.onViewTranslateListener?.setTransitionProgress(target, progress)
    }
}
