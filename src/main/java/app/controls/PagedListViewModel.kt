package app.controls

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.base.BaseViewModel

/**
 * View model of a list loaded page by page through its pager [e]: a subclass answers [loadPage]
 * and maps the loaded entries to rows in [toItems]. A change of a filter flow registered with
 * [e] (or of the search text) reloads the list from the first page.
 */
abstract class PagedListViewModel : BaseViewModel() {

    /** The list's pager. */
    @JvmField
    val e = ContentPager(this)

    /** The pager under the name the endless-scroll listener uses. */
    val pager: ContentPager get() = e

    /** The search text, chosen page and page count, as the toolbar and page buttons use them. */
    val pagination = ContentPager.Controls(e)

    /** The page [pageNumber] of the list, as the pager takes it (a BookmarkPage). */
    abstract suspend fun loadPage(pageNumber: Int): Any?

    /** The rows of the loaded entries [data]. */
    abstract fun toItems(data: List<*>): List<Any?>

    init {
        e.e.drop(1).onEach { setRefreshing(true) }.launchIn(viewModelScope)
    }

    /**
     * Runs [action] (a suspend lambda taking the new value) on each change of [flow] after its
     * current value.
     */
    fun <T> e(flow: Flow<T>, action: Function2<Any?, Any?, Any?>) {
        flow.drop(1).onEach { value ->
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> action.invoke(value, continuation) }
        }.launchIn(viewModelScope)
    }

    /**
     * Loads the list again: from the first page when [toFirstPage] (a filter changed), else from
     * the chosen page (retry, page buttons).
     */
    fun setRefreshing(toFirstPage: Boolean) {
        if (toFirstPage) e.fetch(1) else e.fetch(e.j)
        e.load(true)
    }

    /** The reload under the name the list screen calls ([setRefreshing]). */
    fun o(toFirstPage: Boolean) = setRefreshing(toFirstPage)

    /** The channel of one-off events (toasts) of the list. */
    fun f(): Channel<Any?> = stateStore

    /** The one-off events, as the list screen collects them. */
    fun g(): Flow<Any?> = stateFlow()
}
