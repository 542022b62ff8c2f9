/*
 * Saves a search result to history as a Title built from the media's fields plus the item's year
 * and status, stamped with the current epoch milliseconds as a decimal string.
 */
package app.search

import app.models.Title
import app.search.model.SearchMediaItem
import java.util.Date

internal suspend fun SearchViewModel.insertMedia(item: SearchMediaItem) {
    val dao = repository.dao()
    val media = item.media
    val title = Title(
        media.year,
        media.name,
        media.imageUrl,
        media.slugUrl,
        media.model,
        media.rating,
        media.type,
        media.sourceId,
        media.timestamp,
        item.year,
        item.status,
        Date().time.toString()
    )
    dao.insert(title)
}
