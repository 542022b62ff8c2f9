package app.search3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import network.ConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.plus
import ui.base.BaseViewModel.Companion.launchWithLoading

/**
 * One section of search results: its loaded items, loading, empty and error state,
 * and the job that loads its pages.
 */
class SearchSession(
    val controller: SearchController,
    val position: Int,
    val query: String? = null,
    val labelResId: Int = 0,
    val label: String? = null,
) {
    /** The tab title of this section (= labelResId) and its tab id (= position), as the top-lists screen reads them. */
    val titleRes: Int
        get() = labelResId
    val id: Int
        get() = position

    var pageNumber = 1
    var refreshJob: Job? = null
    var pending = false
    /** Set once the page showing this section has started its first load. */
    var started = false
    val retryTrigger = MutableLiveData(false)
    /** Loading flag of the running load (the same LiveData as retryTrigger). */
    val state get() = retryTrigger
    val refreshAfterLoad = MutableStateFlow(false)
    val pageFlow = MutableStateFlow<List<*>?>(null)
    val retryFlow = MutableStateFlow(Pair(false, false))
    val emptyFlow = MutableStateFlow<String?>(null)
    val isLoadingFlow = MutableStateFlow(true)

    // Combines the section state into the list shown for it
    val sharedFlow = (
        combine(
            *arrayOf<Flow<Any?>>(
                pageFlow,
                isLoadingFlow,
                refreshAfterLoad,
                retryFlow,
                emptyFlow
            )
        ) { values ->
            @Suppress("UNCHECKED_CAST")
            val retry = values[3] as Pair<Boolean, Boolean>
            // The built results come first, then the controller's error or empty-message rows
            // (none when it returns null).
            buildList {
                addAll(controller.buildResults(
                    position,
                    values[0] as List<*>? ?: emptyList<Any>(),
                    values[1] as Boolean,
                    values[2] as Boolean
                ))
                controller.errorItems(retry, values[4] as String?)?.let { addAll(it) }
            }
        }).stateIn(
        controller.viewModelScope + Dispatchers.Default, SharingStarted.Eagerly,
        emptyList<Any>()
    )

    fun resetState(force: Boolean) {
        refreshAfterLoad.value = false
        // Unless forced, a section already showing results, an empty message or an error keeps its
        // list and loading flag, so a reset does not bring back the loader.
        val hasContent = !force &&
            ((pageFlow.value?.size ?: 0) != 0 ||
                (emptyFlow.value?.isNotEmpty() ?: false) ||
                retryFlow.value.first)
        if (!hasContent) {
            isLoadingFlow.value = true
            pageFlow.value = null
        }
        emptyFlow.value = null
        retryFlow.value = Pair(false, false)
    }

    /**
     * A non-empty search query gets the fixed not-found text; otherwise the section's query, then
     * the controller default.
     */
    private fun msgOrDefault(): String? =
        if (!(controller.queryFlow.value.isNullOrEmpty())) "Ничего не найдено" else (query ?: controller.defaultEmptyText())

    fun showEmptyMessage() {
        emptyFlow.value = msgOrDefault()
        pageFlow.value = null
    }

    fun startLoad(forceRefresh: Boolean) {
        // A paging load is dropped while another load runs, so the page number moves on only once
        // per load. A plain load cancels the running one instead.
        if (forceRefresh) {
            val job = refreshJob
            if (job?.isActive == true) return
        }
        refreshJob?.cancel()
        if (forceRefresh) {
            // A forced load fetches the next page, so page 1 becomes 2.
            pageNumber += 1
        }
        refreshJob = controller.launchWithLoading(retryTrigger, Dispatchers.Default) {
            val job = controller.job
            if (job == null || !job.isActive) {
                controller.prepare()
            }
            loadPage(forceRefresh)
        }
    }

    suspend fun loadPage(forceRefresh: Boolean) {
        try {
            val payload = controller.fetchPage(pageNumber, position) as Pair<*, *>?
            @Suppress("UNCHECKED_CAST")
            val page = payload?.first as List<*>?
            if (page.isNullOrEmpty()) {
                if (forceRefresh && !pageFlow.value.isNullOrEmpty()) {
                    // An empty next page ends paging; the shown results stay.
                    refreshAfterLoad.value = false
                } else {
                    emptyFlow.value = msgOrDefault()
                    pageFlow.value = null
                }
            } else {
                // This flag decides whether refreshItem may load another page.
                refreshAfterLoad.value = payload?.second as Boolean
                if (forceRefresh) {
                    val existing = pageFlow.value
                    // The new page is appended, so 20 shown items and 10 fetched give 30. If
                    // nothing is shown, the page starts a new list.
                    pageFlow.value = if (existing != null) existing + page else page
                } else {
                    pageFlow.value = page
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so a cancelled load stops without showing an error.
            throw ce
        } catch (e: Exception) {
            retryFlow.value = Pair(true, e is ConnectionException)
            pageFlow.value = null
            e.printStackTrace()
        } finally {
            // Loading ends after success, failure or a rethrown cancellation.
            isLoadingFlow.value = false
        }
    }

    fun removeResultAt(index: Int) {
        // Requires a loaded list and an index within it, or this throws.
        val items = ArrayList(pageFlow.value!!)
        items.removeAt(index)
        if (items.isEmpty()) {
            emptyFlow.value = msgOrDefault()
        }
        pageFlow.value = if (items.isEmpty()) null else items
    }

    companion object Companion {
        fun reloadFromStart(session: SearchSession, forceRefresh: Boolean) {
            session.resetState(forceRefresh)
            session.pageNumber = 1
            // Restarts from page 1 with a plain load.
            session.startLoad(false)
        }
    }
}
