/*
 * Debounces a search: it waits 400 ms, then loads the tab without appending.
 */
package app.search

import kotlinx.coroutines.delay

internal suspend fun SearchViewModel.delayedSearch(query: String, depth: Int) {
    delay(400L)
    loadTab(query, depth, false)
}
