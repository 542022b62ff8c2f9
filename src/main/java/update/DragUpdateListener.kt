package update

import android.animation.ValueAnimator
import android.graphics.RectF
import android.widget.ImageView
import ru.zenvavo.ui.preview.image.ImageViewerLayout

/**
 * The spring-back of an over-scrolled image: each frame moves [imageBounds] from [startBounds]
 * toward [endBounds] by the animated fraction and redraws the image matrix.
 */
class DragUpdateListener(
    private val layout: ImageViewerLayout,
    private val startBounds: RectF,
    private val endBounds: RectF,
    private val imageBounds: RectF,
    private val imageView: ImageView?,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        imageBounds.set(
            startBounds.left + (endBounds.left - startBounds.left) * fraction,
            startBounds.top + (endBounds.top - startBounds.top) * fraction,
            startBounds.right + (endBounds.right - startBounds.right) * fraction,
            startBounds.bottom + (endBounds.bottom - startBounds.bottom) * fraction,
        )
        layout.applyImageMatrix()
    }
}
