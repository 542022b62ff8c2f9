package ru.zenvavo.ui.reader.manga

import app.reader4.ReaderViewModel

/** Writes the reading history of the current chapter (ReaderViewModel.updateChapterTitle). */
fun ReaderViewModel.saveProgress() = updateChapterTitle()

/** Moves the reading progress into the title's bookmark (ReaderViewModel.syncBookmarkProgress). */
fun ReaderViewModel.saveBookmark() = syncBookmarkProgress()

/** Posts [page] as the reader's position once the page slider's page is shown. */
fun ReaderViewModel.refreshPage(page: Int) = updateState(page)

/** The app's verification result (computed once), as the reader reads it. */
@Suppress("UNCHECKED_CAST")
val app.context.ContextHolder.result: Lazy<Boolean>
    get() = isVerified as Lazy<Boolean>
