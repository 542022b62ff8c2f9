package app.reader2

import ru.zenvavo.ui.content.data.Chapter

suspend fun readerBackwardCoroutine(owner: ReaderViewModelOwner, chapter: Chapter) {
    // Same loader as readerForwardCoroutine. Only the final argument, 0, differs.
    ReaderViewModelOwner.loadChapter(owner, chapter, 0)
}
