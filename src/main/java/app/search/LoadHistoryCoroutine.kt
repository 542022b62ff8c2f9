/*
 * Turns the saved history rows into the list shown before any search. When the DAO returns rows, a
 * CompetitionItem comes first and each row becomes a SearchMediaItem, in DAO order. An empty
 * result clears the list only when clearIfEmpty is set.
 */
package app.search

import app.search.model.CompetitionItem
import app.search.model.SearchItem
import app.search.model.SearchMediaItem
import ru.zenvavo.feature.media.data.Media

internal suspend fun SearchViewModel.loadHistory(clearIfEmpty: Boolean) {
    val dao = repository.dao()
    // A null result from the DAO leaves the current list untouched.
    val list = dao.getAll() ?: return
    if (list.isNotEmpty()) {
        val items: ArrayList<SearchItem> = arrayListOf(CompetitionItem)
        val entries = ArrayList<SearchMediaItem>(list.size)
        for (i in list) {
            // insertMedia stores the title's model, rating and kind in the row's type, model and rating
            val media = Media(
                i.name,
                i.imageUrl,
                i.slugUrl,
                i.model,
                i.rating,
                i.type,
                i.sourceId,
                i.timestamp
            )
            entries.add(SearchMediaItem(media, i.createdAt, i.conversationId, true))
        }
        items.addAll(entries)
        publishItems(items)
    } else if (clearIfEmpty) {
        publishItems(null)
    }
}
