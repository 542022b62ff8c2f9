package gestures

import android.view.GestureDetector
import android.view.MotionEvent
import app.reader3.BookReaderFragment
import ru.zenvavo.ui.reader.book.BookReaderActivity

/**
 * The book reader's gesture handler, by kind: 1 the rows' shared taps, a single tap showing or
 * hiding the reader's bars.
 */
class ReaderGestureListener(val kind: Int, val target: Any) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        when (kind) {
            1 -> {
                val fragment = target as BookReaderFragment
                if (!fragment.isAdded) return false
                (fragment.requireActivity() as BookReaderActivity).toggleMenu()
                return true
            }
        }
        return false
    }
}
