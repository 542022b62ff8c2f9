/*
 * Caches a list in the inherited state, filled from ContentRepository. Kind 0 fills it from the
 * default source's filter groups, and any other kind fills it from folders. refresh runs the fill
 * on the DataCache scope and keeps the Deferred in loadJob. filterByKey narrows each filter group
 * to one site id.
 */
package app.sources

import app.detail2.RelationBase
import app.filters.FilterGroup
import app.repository2.ContentRepository
import api.SourceResolver
import kotlinx.coroutines.async

class ItemRepository(
    private val sourceRepository: ContentRepository,
    private val dataCache: DataCache,
    private val kind: Int,
) : RelationBase() {
    /**
     * A cached list returns at once. Loaded folders are cached only when non-empty, so a null or
     * empty answer leaves state as it was and state.value is returned.
     */
    suspend fun loadOrFetch(force: Boolean): List<Any>? {
        state.value?.let { return it }
        sourceRepository.loadFolders(force)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                state.value = it
                return it
            }
        return state.value
    }

    suspend fun fetchRemote(): List<Any>? {
        state.value?.let { return it }
        // Unlike loadOrFetch, this also caches an empty list; only null leaves state untouched.
        sourceRepository
            .loadFilterGroups(SourceResolver.defaultSource.code)
            ?.let {
                state.value = it
                return it
            }
        return state.value
    }

    suspend fun filterByKey(key: String, force: Boolean): List<Any>? {
        // Each group is copied, so the cached groups keep every entry. A non-numeric key
        // throws NumberFormatException.
        val items = refresh(force)?.map { (it as FilterGroup).copy() }
        // Keeps entries whose siteIds holds the key's number; a null siteIds drops the entry. For
        // example, key "3" keeps entries whose siteIds contains 3.
        items?.forEach { item ->
            (item as FilterGroup).items = item.items.filter { entry ->
                entry.siteIds?.contains(Integer.parseInt(key)) == true
            }
        }
        return items
    }

    suspend fun refresh(force: Boolean): List<Any>? {
        when (kind) {
            0 -> {
                // Forcing drops the cache; otherwise a cached result is returned first.
                if (force) {
                    clear()
                } else {
                    loadItemsOrFetch(this)?.let { return it }
                }
                // The scope's SupervisorJob keeps one failed fetch from cancelling other jobs.
                val job = dataCache.scope.async { FetchRemoteJob(this@ItemRepository).run() }
                loadJob = job
                return job.await()
            }
            else -> {
                // In this branch force only reaches loadFolders, so a cached result still returns
                // first.
                loadItemsOrFetch(this)?.let { return it }
                val job = dataCache.scope.async { LoadOrFetchJob(this@ItemRepository, force).run() }
                loadJob = job
                return job.await()
            }
        }
    }
}
