/*
 * Builds a coroutine block that requests page 1 from the loader.
 */
package app.catalog.fragment

import app.bookmarks3.BookmarkPageLoader
import kotlinx.coroutines.CoroutineScope

fun firstPageEmitter(section: BookmarkPageLoader): suspend CoroutineScope.() -> Unit = {
    section.pageRequests.emit(1)
}
