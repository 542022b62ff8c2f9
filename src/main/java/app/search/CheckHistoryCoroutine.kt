/*
 * Clears every saved history row, then reloads the media list through loadMedia(true).
 */
package app.search

internal suspend fun SearchViewModel.checkHistory() {
    val dao = repository.dao()
    dao.deleteAll()
    loadMedia(true)
}
