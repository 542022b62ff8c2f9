package app.reader5

import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderActionProvider(
    private val activity: MangaReaderActivity,
    private val actionId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Any actionId other than 0 or 1 gives the default view-model factory.
        return when (actionId) {
            0 -> activity.viewModelStore
            1 -> activity.defaultViewModelCreationExtras
            else -> activity.defaultViewModelProviderFactory
        }
    }
}
