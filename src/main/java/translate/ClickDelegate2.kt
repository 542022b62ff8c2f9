package translate

import android.widget.ImageView
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import viewer.ViewTranslateListener

/**
 * The image viewer page's drag listener ([kind] 11, [target] the viewer activity): as the picture
 * is dragged towards dismissal (progress 0 in place, 1 gone) the viewer's chrome fades out.
 */
class ClickDelegate2(private val kind: Int, private val target: Any?) : ViewTranslateListener {
    override fun setTransitionProgress(imageView: ImageView, progress: Float) {
        (target as ImageViewerActivity).setOverlayAlpha(1f - progress)
    }
}
