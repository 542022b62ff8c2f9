/*
 * Removes the history row that matches the media's year value, then reloads the media list.
 */
package app.search

import ru.zenvavo.feature.media.data.Media

internal suspend fun SearchViewModel.deleteHistory(media: Media) {
    val dao = repository.dao()
    dao.delete(media.year)
    loadMedia(true)
}
