/*
 * Keeps the paging state (page, hasNextPage and pageJob) together with the accumulated items.
 * search resets all of it, and loadNextPage fetches one page at a time, appending each page to the
 * items.
 */
package app.controls2

import androidx.lifecycle.SavedStateHandle
import api.SourceResolver
import app.api.MediaRemoteSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URLEncoder
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchWithLoading

/**
 * Paged list of one entity tab ([modelName]: "people", "franchise", "publisher", "character",
 * "teams") read page by page from the remote source; search(query) restarts it from page 1.
 */
abstract class BaseListViewModel<T>(
    val savedStateHandle: SavedStateHandle,
    private val source: MediaRemoteSource
) : BaseViewModel() {

    abstract val modelName: String

    private val items = MutableStateFlow<List<T>?>(null)

    var searchQuery: String? = null

    var page = 0

    var hasNextPage = true

    var pageJob: Job? = null

    fun itemsFlow(): StateFlow<List<T>?> = items

    fun errorChannel(): Channel<Any?> = stateStore

    fun search(query: String?) {
        searchQuery = query
        // Cancelled first so that a page of the old query can't append after the reset.
        pageJob?.cancel()
        page = 0
        hasNextPage = true
        items.value = null
        loadNextPage()
    }

    @Suppress("UNCHECKED_CAST")
    fun loadNextPage() {
        if (!hasNextPage || pageJob?.isActive == true) return
        val next = page + 1
        // A null query adds nothing, and "a b" becomes "&q=a+b".
        val query = searchQuery?.let { "&q=${URLEncoder.encode(it, "UTF-8")}" } ?: ""
        pageJob = launchWithLoading(Dispatchers.IO) {
            try {
                val result = source.fetchEntityPage(SourceResolver.defaultSource.siteId, modelName, query, next)
                // The page advances only after success. After an ApiException it stays the same,
                // so the next call retries that page, and a null result ends paging.
                page = next
                hasNextPage = result?.second ?: false
                val loaded = result?.first.orEmpty() as List<T>
                // Page 1 replaces the list, and later pages append to it.
                items.value = if (next == 1) loaded else items.value.orEmpty() + loaded
            } catch (e: app.api.ApiException) {
                errorChannel().send(e.error)
            }
        }
    }
}
