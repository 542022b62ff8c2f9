package app.main.events

import app.sources.DataCache
import app.sources.ItemRepository

/** The catalogue's caches as the source switch reaches them (SwitchingCallback kind 3). */
class CatalogCaches(dataCache: DataCache) {
    /** The catalogue's filter groups, loaded for the current source (DataCache.secondarySource). */
    val filters = FilterGroupsCache(dataCache.secondarySource)
}

/** set(null) drops the cached filter groups, so the next source loads its own. */
class FilterGroupsCache(private val repository: ItemRepository) {
    fun set(groups: Nothing?) = repository.clear()
}
