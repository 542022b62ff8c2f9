package app.controls

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui3.BookmarkScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The pager of a [PagedListViewModel]'s list (the user's content screen): pages are appended as
 * the list scrolls, the page buttons and the page picker choose the page a reload starts from
 * ([startPage]), and the search text [searchText] narrows the request.
 */
class ContentPager(private val viewModel: PagedListViewModel) : BookmarkScreen<Any?>() {

    /** The search text typed in the toolbar; null or empty searches nothing. */
    @JvmField
    val searchText = MutableStateFlow<String?>(null)

    /** Adds the rows shown above the items (the selected title's header), set by the view model. */
    @JvmField
    var headerRows: ((MutableList<Any?>) -> Unit)? = null

    /** The loaded items, as the loads and the comment removal replace them. */
    val items: MutableStateFlow<List<Any?>?> get() = bookmarks

    /** The rows to show, built from the items, status text, error and loading flag. */
    val rows: Lazy<StateFlow<List<Any>>> = lazy {
        combine(bookmarks, query, filter, enabled) { items, text, error, loading -> loadPage(items, text, error, loading) }
            .stateIn(getScope(), SharingStarted.Eagerly, emptyList())
    }

    override val isEndless: Boolean get() = true

    init {
        fetch(1)
    }

    /** Loads the next page (the list scrolled to its end). */
    fun loadNext(more: Boolean) = load(!more)

    override fun getScope(): CoroutineScope = viewModel.viewModelScope

    override fun getCallback(): MutableLiveData<Boolean> = viewModel.liveData

    override suspend fun loadPage(page: Int): Any? = viewModel.loadPage(page)

    override fun transform(data: List<Any?>): List<Any?> = viewModel.toItems(data)

    override fun appendItems(list: MutableList<Any?>) {
        val header = ArrayList<Any?>()
        headerRows?.invoke(header)
        list.addAll(0, header)
    }

    /**
     * The pager as the toolbar's search box and the page buttons see it: the search [query], the
     * chosen [page] and the [totalPages] (-1 while no page has loaded).
     */
    class Controls(private val pager: ContentPager) {
        val query: MutableStateFlow<String?> get() = pager.searchText

        var page: Int
            get() = pager.startPage
            set(value) {
                pager.startPage = value
            }

        val totalPages: Int get() = if (pager.page == 0) -1 else pager.pageCount
    }
}

/** Sets the search text (the toolbar's search box calls it as the text changes). */
fun MutableStateFlow<String?>.update(text: String) {
    value = text
}

/** Shows [list] in the list's adapter, then runs [commitCallback] (the pagination update). */
fun ui.adapter.CompositeAdapter.submitList(list: List<Any>, commitCallback: Runnable) {
    items = list
    notifyDataSetChanged()
    commitCallback.run()
}
