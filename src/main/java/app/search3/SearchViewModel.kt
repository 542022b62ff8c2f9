/*
 * Holds paged search results and status flags as state flows and merges them into one list for the
 * UI. search stores the query and calls refresh, which clears the status, sets page to 1 and calls
 * requestLoad. requestLoad starts a job through launchWithLoading. fetchPage calls fetchPageData
 * for the current page, then replaces or appends results, or records an empty message or an error.
 * isLoading holds each page's second value, and loadNextPage asks for more only while it is true.
 */
package app.search3

import androidx.lifecycle.viewModelScope
import app.api.ApiException
import network.ServerException
import app.state.ValueHolder
import java.text.ParseException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus
import org.json.JSONException
import ui.base.BaseViewModel

abstract class SearchViewModel<T> : BaseViewModel() {

    /**
     * Null means no results; it is set on an empty first page, on an error, and by refresh(true).
     */
    val results = MutableStateFlow<List<T>?>(null)

    val queryText = ValueHolder<String>()

    val errorState = MutableStateFlow<Pair<Boolean, Exception?>>(false to null)

    val emptyMessage = MutableStateFlow<String?>(null)

    val isLoading = MutableStateFlow(false)

    /**
     * Stays true until the first fetchPage ends by any path; only refresh(true) sets it back.
     */
    val isFirstLoad = MutableStateFlow(true)

    /**
     * The accumulated items go through createRequest; the rows of errorItems (the error or the
     * empty message; none when it returns null) follow them.
     */
    val state = combine(
        results, isFirstLoad, isLoading, errorState, emptyMessage
    ) { items, firstLoad, loading, error, message ->
        buildList {
            addAll(createRequest(items, firstLoad, loading))
            errorItems(error, message)?.let { addAll(it) }
        }
    }.stateIn(viewModelScope + Dispatchers.IO, SharingStarted.Eagerly, emptyList())

    private var searchJob: Job? = null


    /**
     * refresh sets it to 1 and requestLoad(true) increments it before launching, so next-page
     * loads fetch 2, 3 and so on.
     */
    var page = 1


    open fun errorItems(errorState: Pair<Boolean, Throwable?>, emptyMessage: String?): List<Any?>? = null

    open fun defaultEmptyMessage(): String = "Ничего не найдено"

    fun requestLoad(isFirstPage: Boolean) {

        // Next-page requests are dropped while a job runs, so the page is not advanced twice;
        // refresh calls cancel the running job instead.
        if (isFirstPage && job?.isActive == true) {
            return
        }
        job?.cancel()
        if (isFirstPage) page++

        job = launchWithLoading(Dispatchers.IO) { applyFlag(isFirstPage) }
    }

    suspend fun fetchPage(append: Boolean) {

        try {

            @Suppress("UNCHECKED_CAST")
            val result = fetchPageData(page) as Pair<List<T>?, Boolean>?
            val items = result?.first

            // An empty appended page only clears isLoading and keeps the results; an empty first
            // page shows the empty message.
            if (result == null || items.isNullOrEmpty()) {
                if (append) {
                    isLoading.value = false
                    return
                }
                // A non-empty query gives the fixed text, and a null or empty query gives
                // defaultEmptyMessage.
                emptyMessage.value = queryText.value
                    .takeUnless { it.isNullOrEmpty() }
                    ?.let { "Ничего не найдено" }
                    ?: defaultEmptyMessage()
                this.results.value = null
                return
            }

            isLoading.value = result.second

            if (append) {
                // Appends to the existing list, or the page becomes the list when none exists yet.
                this.results.value = this@SearchViewModel
                    .results.value?.plus(items) ?: items

            } else {
                this.results.value = items
            }
        } catch (e: Exception) {
            // Rethrown so a cancelled job ends quietly instead of showing up in errorState.
            if (e is CancellationException) throw e

            errorState.value = true to e
            results.value = null
            e.printStackTrace()

        } finally {
            // Runs on success, empty, error and cancellation.
            isFirstLoad.value = false
        }
    }

    fun loadNextPage() {
        if (isLoading.value) {
            requestLoad(true)
        }
    }


    fun refresh(clear: Boolean) {

        isLoading.value = false
        emptyMessage.value = null
        errorState.value = false to null

        if (clear) {
            isFirstLoad.value = true
            results.value = null
        }

        page = 1

        requestLoad(false)
    }

    fun search(query: String?) {

        // The same query is ignored; a new one cancels the pending search job first.
        if (queryText.value != query) {
            searchJob?.cancel()

            searchJob = launchScoped(Dispatchers.Main) {
                // Set before refresh so fetchPage reads the new query when it builds the empty
                // message.
                queryText.value = query
                refresh(true)
            }
        }
    }

    abstract fun createRequest(items: List<T>?, data: Boolean, x: Boolean): List<Any?>

    /**
     * fetchPage casts the result to a pair of list and flag, so a non-pair value throws and is
     * recorded in errorState.
     */
    abstract suspend fun fetchPageData(page: Int): Any?
}
