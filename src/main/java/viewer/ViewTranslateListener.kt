package viewer

import android.widget.ImageView

/**
 * Told how far the image viewer's picture has been dragged towards dismissal (0 in place, 1 gone),
 * so the host can fade its chrome along.
 */
interface ViewTranslateListener {
    fun setTransitionProgress(imageView: ImageView, progress: Float)
}
