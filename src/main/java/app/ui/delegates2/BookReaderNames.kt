package app.ui.delegates2

import app.bookmarks5.BookmarkController
import app.reader2.ReaderViewModel
import kotlinx.coroutines.channels.SendChannel

/* The book reader's view model by the names SwitchingCallback kind 20 (a paragraph's "bookmark"
 * action) uses. */

/** The one-off UI events (toasts) of the reader. */
fun ReaderViewModel.events(): SendChannel<Any?> = stateStore

/** The chapters of the title, null until they are loaded. */
fun ReaderViewModel.chapters() = getChapters()

/** The reader's bookmark of the title. */
val ReaderViewModel.bookmarks: BookmarkController get() = bookmarkDelegate

/** Saves the bookmark at [position] of the chapter [chapterId] (number [chapterNumber]). */
fun BookmarkController.add(chapterId: Long, chapterNumber: Int, position: Int, silent: Boolean, async: Boolean) =
    saveBookmark(chapterId, chapterNumber, position, silent, async)
