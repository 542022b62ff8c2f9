/*
 * Suspends while the view-model loads the chapter, passing second argument 0.
 */
package app.reader2

import ru.zenvavo.ui.content.data.Chapter

suspend fun readerBackwardCoroutine(owner: ReaderViewModel, chapter: Chapter) {
    owner.loadChapter(chapter, 0)
}
