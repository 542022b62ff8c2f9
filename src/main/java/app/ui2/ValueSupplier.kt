package app.ui2

import androidx.fragment.app.B_2
import app.reader3.BookReaderFragment
import app.ui.ListAdapter
import ui.comments.CommentsDivider

/**
 * The mode picks the holder type: 0 expects B_2, 1 BookReaderFragment, others ListAdapter. A
 * mismatch throws ClassCastException.
 */
class ValueSupplier(
    private val mode: Int,
    private val holder: Any
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> return (holder as B_2).x1()
            1 -> {
                (holder as BookReaderFragment).progressAnimation = null
                return Unit
            }
            else -> {
                val f = (holder as ListAdapter).listState.items
                return x6.i_2.G0(f) is CommentsDivider
            }
        }
    }
}
