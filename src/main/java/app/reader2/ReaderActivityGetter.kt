package app.reader2

import ru.zenvavo.ui.reader.book.BookReaderActivity

/**
 * Index 0 calls S() and 1 calls q0(). Every other index falls back to T().
 */
class ReaderActivityGetter(private val activity: BookReaderActivity, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> activity.S()
        1 -> activity.q0()
        else -> activity.T()
    }
}
