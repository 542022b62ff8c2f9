package app.reader2

import ru.zenvavo.ui.content.data.Chapter

suspend fun readerForwardCoroutine(owner: ReaderViewModelOwner, chapter: Chapter) {
    // Same loader as readerBackwardCoroutine. Only the final argument, 1, differs.
    ReaderViewModelOwner.loadChapter(owner, chapter, 1)
}
