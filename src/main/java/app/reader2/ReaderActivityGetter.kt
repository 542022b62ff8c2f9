package app.reader2

import ru.zenvavo.ui.reader.book.BookReaderActivity

/**
 * Index 0 gives the view-model store and 1 the creation extras. Every other index gives the creation extras.
 */
class ReaderActivityGetter(private val activity: BookReaderActivity, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
