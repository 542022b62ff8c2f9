/*
 * Returns one piece of the activity's view-model machinery on each call, chosen by the fixed
 * actionId: 0 gives the default factory, 1 the store.
 */
package app.reader5

import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderActionProvider(
    private val activity: MangaReaderActivity,
    private val actionId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Any actionId other than 0 or 1 gives the creation extras.
        return when (actionId) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
