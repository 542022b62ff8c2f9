package app.gestures

import android.view.GestureDetector
import android.view.MotionEvent
import ru.zenvavo.ui.reader.manga.viewer.pager.PagerScrollView

/**
 * Gesture listener of the reader's scrolling views, by kind. Kind 3 (the paged reader's
 * PagerScrollView) hands a confirmed single tap to the view's reader listener, which turns the
 * page or shows the bars.
 */
class PagerGestureListener(private val kind: Int, private val view: Any) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (kind) {
            3 -> {
                val listener = (view as PagerScrollView).readerGestureListener ?: return false
                listener.onReaderTouch(e)
                return true
            }
            else -> return false
        }
    }
}
