/*
 * Base view model that owns the list of SearchSession sections and drives their loading, while
 * subclasses supply the sessions, fetchPage and buildResults, which each session calls to fetch
 * and render its pages. refreshAll resets every section to page 1 and starts one job that runs
 * prepare and then loads the sections in order. refreshItem and resetItem act on a single section
 * by index. setQuery debounces query changes into queryFlow, which sessions read to pick their
 * empty message.
 */
package app.search3

import app.errors.ApiException
import kotlinx.coroutines.Dispatchers
import app.state.ValueHolder
import java.io.Serializable
import java.text.ParseException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.json.JSONException
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchWithLoading

abstract class SearchController : BaseViewModel() {
    var debounceJob: Job? = null
    val queryFlow = ValueHolder<String?>()
    abstract val items: List<SearchSession>
    open suspend fun prepare() {}

    open fun errorItems(
        errorState: Pair<Boolean, Boolean>,
        query: String?,
    ): List<Any>? = null

    open fun defaultEmptyText(): String? = null

    @Throws(ApiException::class, ParseException::class, JSONException::class)
    abstract suspend fun fetchPage(pageNumber: Int, idx: Int): Serializable?

    abstract fun buildResults(
        list: Int,
        list2: List<*>,
        flag1: Boolean,
        flag2: Boolean,
    ): List<Any>

    fun refreshItem(idx: Int) {
        val items = items
        val atItem = items.getOrNull(idx)
        // Loads the next page only when the last load reported more pages, and an index out of
        // range is ignored.
        if (atItem?.refreshAfterLoad?.value == true) {
            atItem.startLoad(true)
        }
    }

    fun refreshAll() {
        val allItems = items
        allItems.forEach { item ->
            item.resetState(true)
            // resetState(true) drops the shown pages and sets loading, so each section restarts
            // from an empty list.
            item.pageNumber = 1
        }
        reloadAllIfNeeded(this)
    }

    fun resetItem(idx: Int, forceRefresh: Boolean) {
        val items = items
        val atItem = items.getOrNull(idx)
        if (atItem != null) {
            SearchSession.reloadFromStart(atItem, forceRefresh)
        }
    }

    // Applies the query after a short pause, dropping a pending one
    fun setQuery(query: String?) {
        // The check is against the applied value, not the pending one, and cancelling the pending
        // job means only the last query typed within 400 ms is applied.
        if (queryFlow.value != query) {
            debounceJob?.cancel()
            debounceJob = launchScoped(Dispatchers.Main) {
                delay(400)
                queryFlow.setValue(query, true)
            }
        }
    }

    companion object {
        fun reloadAllIfNeeded(controller: SearchController) {
            // With no sections nothing is launched.
            if (controller.items.isNotEmpty()) {
                // The job is stored in controller.job, and startLoad skips its own prepare call
                // while this job is active.
                controller.job = controller.launchWithLoading(Dispatchers.Default) {
                    controller.prepare()
                    controller.items.forEach { item ->
                        item.loadPage(false)
                    }
                }
            }
        }
    }
}
