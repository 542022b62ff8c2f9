package app.ui3

import app.search3.SearchSession
import kotlinx.coroutines.flow.MutableStateFlow
import paging.ConnectionError
import paging.GenericError

// A search section (app.search3.SearchSession) under the names LoadResultsCoroutine gives it: the
// coroutine is the section's page load (SearchSession.loadPage) in another form.

/**
 * One page of a section: its rows, whether another page follows, and the page the section stands
 * on after it (SearchSession.startLoad moves on from there for the next page).
 */
class SectionPage(val items: List<Any?>, val hasMore: Boolean, val nextKey: Int)

/** The page the section stands on. */
fun SearchSession.currentPage(): Int = pageNumber

/** Page [page] of the section from its controller; a missing page has no rows. */
suspend fun SearchSession.loadPage(page: Int): SectionPage {
    val payload = controller.fetchPage(page, position) as Pair<*, *>?
    val items = payload?.first as List<*>?
    return SectionPage(items.orEmpty(), payload?.second as Boolean? ?: false, page)
}

/** The text shown in place of the rows (null while rows show). */
val SearchSession.emptyText: MutableStateFlow<String?>
    get() = emptyFlow

/** The section's own empty text, else its controller's. */
fun SearchSession.defaultEmptyText(): String? = query ?: controller.defaultEmptyText()

/** Whether the section may load another page. */
val SearchSession.hasMore: MutableStateFlow<Boolean>
    get() = refreshAfterLoad

var SearchSession.nextKey: Int
    get() = pageNumber
    set(value) {
        pageNumber = value
    }

/** The loaded rows (null: none shown). */
val SearchSession.items: MutableStateFlow<List<*>?>
    get() = pageFlow

/** The section's load error as a list error state, kept in its retry flag (failed, connection lost). */
val SearchSession.error: SectionError
    get() = SectionError(retryFlow)

/**
 * A section's load error: null for none, ConnectionError when the connection was lost, another
 * error state for any other failure; stored as the section's retry pair.
 */
class SectionError(private val retryFlow: MutableStateFlow<Pair<Boolean, Boolean>>) {
    var value: Any?
        get() = retryFlow.value.let { (failed, connection) -> if (!failed) null else if (connection) ConnectionError else GenericError }
        set(value) {
            retryFlow.value = Pair(value != null, value == ConnectionError)
        }
}
