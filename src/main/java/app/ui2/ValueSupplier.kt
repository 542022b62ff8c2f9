package app.ui2

import androidx.fragment.app.Fragment
import app.reader3.BookReaderFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ui.comments.CommentsDivider

/**
 * The mode picks the holder type: 0 expects a Fragment, 1 BookReaderFragment, others AsyncListDifferDelegationAdapter. A
 * mismatch throws ClassCastException.
 */
class ValueSupplier(
    private val mode: Int,
    val holder: Any
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> return (holder as Fragment).requireParentFragment()
            1 -> {
                (holder as BookReaderFragment).progressAnimation = null
                return Unit
            }
            else -> {
                return (holder as AsyncListDifferDelegationAdapter<*>).items.lastOrNull() is CommentsDivider
            }
        }
    }
}
