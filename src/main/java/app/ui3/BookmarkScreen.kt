package app.ui3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.blockitem.SpacerBlockItem
import app.blockitem.UiErrorOverlayItem
import app.blockitem.UiLabelItem
import app.paging.BookmarkPage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import states.ErrorState
import ui.paging.PageResult
import java.io.IOException

/**
 * The paged list source behind the bookmark folder pages and the view-model lists
 * (ui.base.ListSourceAdapter): it loads pages of [T] through [loadPage], keeps the raw items in
 * [bookmarks], the text shown in place of an empty list in [loadState], the last load error in
 * [searchTrigger] and the loading flag, and builds the display list from them ([loadPage] with the
 * four values).
 *
 * An endless source ([isEndless]) appends each next page to the items; otherwise each page replaces
 * them (lists with page buttons). Page numbers asked on [pageRequests] are loaded: 1 reloads from the
 * start page, any other number loads the next page.
 */
abstract class BookmarkScreen<T> {

    /** The items loaded so far; null until the first page arrives (or after a reset). */
    val bookmarks = MutableStateFlow<List<T>?>(null)

    /** The text shown in place of the list (empty list, nothing found); null while items show. */
    val loadState = MutableStateFlow<String?>(null)

    /** The error of the last failed load; null when the last load succeeded. */
    val searchTrigger = MutableStateFlow<Throwable?>(null)

    /** Pages asked for by the screen: 1 = reload (pull to refresh), other = the next page. */
    val pageRequests = MutableSharedFlow<Int>()

    /** The running page load; cancelled when items are set from outside. */
    var loadJob: Job = Job().also { it.complete() }

    /** The collector of [pageRequests], started with the first load. */
    var refreshJob: Job = Job().also { it.complete() }

    private val loadingFlow = MutableStateFlow(false)
    private val loadingLiveData = MutableLiveData(false)

    /** The display inputs the loaders combine: status text, error, loading. */
    val query: Flow<String?> get() = loadState
    val filter: Flow<Throwable?> get() = searchTrigger
    val enabled: Flow<Boolean> get() = loadingFlow

    /** Whether a load is running, as the list screens observe it. */
    val loading: LiveData<Boolean> get() = getCallback()

    /** Next pages are appended (true) or replace the list (false, page buttons). */
    open val isEndless: Boolean get() = false

    /** 0 idle, 1 loading the first page, 2 loading a next page. */
    open var currentState: Int = 0

    /** The page the next reload starts from. */
    var startPage = 1

    /** The last page loaded, 0 before the first. */
    var page = 0

    /** Whether the server has a page after [page]. */
    var hasMore = true

    /** The page count the server reported with the last page. */
    var pageCount = 0

    abstract fun getScope(): CoroutineScope

    /** The page [page] of the list: a BookmarkPage or a PageResult of [T] (null = no page). */
    abstract suspend fun loadPage(page: Int): Any?

    /** The loading flag's LiveData (a view model may hand its own). */
    open fun getCallback(): MutableLiveData<Boolean> = loadingLiveData

    /** The text shown when the list is empty. */
    open fun getToast(): String = ""

    open val emptyMessage: String get() = getToast()

    open fun isEmpty(): Boolean = bookmarks.value.isNullOrEmpty()

    /** The rows of the items, in order. */
    open fun mapItems(data: List<T>): List<Any> = data.filterNotNull()

    open fun transform(data: List<T>): List<Any?> = mapItems(data)

    /** Adds the rows that follow the items (footers); none by default. */
    open fun appendItems(list: MutableList<Any?>) {}

    /** Starts the paging over: the next load fetches [page]. */
    fun fetch(page: Int) {
        startPage = page
        this.page = 0
        hasMore = true
    }

    @JvmName("setStartPageCall")
    fun setStartPage(page: Int) = fetch(page)

    /**
     * Loads the next page, or with [refresh] the start page again (the items are replaced when it
     * arrives). A load already running is left alone unless [refresh] is set.
     */
    fun load(refresh: Boolean) {
        if (!refreshJob.isActive) {
            refreshJob = getScope().launch {
                pageRequests.collect { requested -> load(requested == 1) }
            }
        }
        if (loadJob.isActive) {
            if (!refresh) return
            loadJob.cancel()
        } else if (!refresh && page > 0 && !hasMore) {
            return
        }
        val next = if (refresh || page == 0) startPage else page + 1
        loadJob = getScope().launch { loadNext(next) }
    }

    private suspend fun loadNext(next: Int) {
        currentState = if (next == startPage) 1 else 2
        setLoading(true)
        try {
            val result = loadPage(next)
            @Suppress("UNCHECKED_CAST")
            val items: List<T> = when (result) {
                is BookmarkPage<*> -> {
                    hasMore = result.hasMore
                    pageCount = result.total
                    result.items as List<T>
                }
                is PageResult<*> -> {
                    hasMore = result.hasNext
                    pageCount = result.pagesCount
                    result.items as List<T>
                }
                else -> {
                    hasMore = false
                    emptyList()
                }
            }
            page = next
            val current = bookmarks.value
            val merged = if (isEndless && next != startPage && current != null) current + items else items
            searchTrigger.value = null
            loadState.value = if (merged.isEmpty()) emptyMessage else null
            bookmarks.value = merged
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            searchTrigger.value = e
        } finally {
            currentState = 0
            setLoading(false)
        }
    }

    fun setLoading(loading: Boolean) {
        loadingFlow.value = loading
        getCallback().postValue(loading)
    }

    /**
     * The display list: the rows of [items]; over an empty list the error row ([filter], the last
     * load error; a network error offers the downloads), else the status text [query], else a
     * spacer while [enabled] (loading); then the footers.
     */
    fun loadPage(items: List<T>?, query: String?, filter: Any?, enabled: Boolean): List<Any> {
        val list = ArrayList<Any?>()
        if (!items.isNullOrEmpty()) list.addAll(transform(items))
        when {
            list.isNotEmpty() -> {}
            filter != null -> list.add(UiErrorOverlayItem(ErrorState, filter is IOException))
            query != null -> list.add(UiLabelItem(query))
            enabled -> list.add(SpacerBlockItem.INSTANCE)
        }
        appendItems(list)
        return list.filterNotNull()
    }
}
