package app.controls

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.base.BaseViewModel

/**
 * View model of a list loaded page by page through its [pager]: a subclass answers [loadPage]
 * and maps the loaded entries to rows in [toItems]. A change of a filter flow registered with
 * [onEachChange] (or of the search text) reloads the list from the first page.
 */
abstract class PagedListViewModel : BaseViewModel() {

    /** The list's pager. */
    @JvmField
    val pager = ContentPager(this)

    /** The search text, chosen page and page count, as the toolbar and page buttons use them. */
    val pagination = ContentPager.Controls(pager)

    /** The page [pageNumber] of the list, as the pager takes it (a BookmarkPage). */
    abstract suspend fun loadPage(pageNumber: Int): Any?

    /** The rows of the loaded entries [data]. */
    abstract fun toItems(data: List<*>): List<Any?>

    init {
        pager.searchText.drop(1).onEach { setRefreshing(true) }.launchIn(viewModelScope)
    }

    /**
     * Runs [action] (a suspend lambda taking the new value) on each change of [flow] after its
     * current value.
     */
    fun <T> onEachChange(flow: Flow<T>, action: Function2<Any?, Any?, Any?>) {
        flow.drop(1).onEach { value ->
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> action.invoke(value, continuation) }
        }.launchIn(viewModelScope)
    }

    /**
     * Loads the list again: from the first page when [toFirstPage] (a filter changed), else from
     * the chosen page (retry, page buttons).
     */
    fun setRefreshing(toFirstPage: Boolean) {
        if (toFirstPage) pager.fetch(1) else pager.fetch(pager.startPage)
        pager.load(true)
    }
}
