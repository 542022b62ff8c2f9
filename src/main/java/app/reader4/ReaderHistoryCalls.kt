package app.reader4

import app.content.MediaItem2
import app.dao.BookHistoryDao
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.ReaderUIState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.dao.HistoryDao as MangaHistoryDao

/**
 * Saves the reading history of [chapter]: the row this reader's [ReaderViewModel.handleChapterChange]
 * builds, written through its history DAO ([ReaderViewModel.createState]: book or manga history).
 */
suspend fun ReaderViewModel.saveReadingHistory(state: ReaderUIState, chapter: Chapter, branchName: String?, force: Boolean) {
    val row = handleChapterChange(state, chapter, branchName, force) ?: return
    when (val dao: Any = createState()) {
        is BookHistoryDao -> suspendCoroutineUninterceptedOrReturn<Any?> { dao.saveHistory(row as MediaItem2, it) }
        is MangaHistoryDao -> suspendCoroutineUninterceptedOrReturn<Any?> { dao.saveHistory(row, it) }
    }
}
