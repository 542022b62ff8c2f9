package app.catalog.fragment

import app.bookmarks3.BookmarkPageLoader
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the coroutine body the folder loader starts when it returns to state 1 (its first page
 * loading again): the page goes back to its initial state, without the status text or the error
 * of the previous load.
 */
fun InitialStateJob(loader: BookmarkPageLoader): suspend CoroutineScope.() -> Unit = {
    loader.loadState.value = null
    loader.searchTrigger.value = null
}
