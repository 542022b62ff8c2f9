package app.reader2

import ru.zenvavo.ui.content.data.Chapter

suspend fun readerForwardCoroutine(owner: ReaderViewModel, chapter: Chapter) {
    // Same loader as readerBackwardCoroutine. Only the final argument, 1, differs.
    owner.loadChapter(chapter, 1)
}
