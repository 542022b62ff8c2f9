package ui.base

import app.ui3.BookmarkScreen
import ui.paging.PageResult

/**
 * View model of a paged list: listState pages through fetchPage (from startPage on), keeps the raw
 * pages in `bookmarks` and maps them to rows with toItems; emptyMessage is shown for an empty list.
 */
abstract class BaseListViewModel<T, Item> : BaseViewModel() {

    val listState: BookmarkScreen<Any?> = ListSourceAdapter(this)

    val stateHolder: BookmarkScreen<Any?> get() = listState

    open fun emptyMessage(): String = ""

    fun getToast(): String = emptyMessage()

    open suspend fun fetchPage(page: Int): PageResult<T>? = null

    /** The page request; a subclass may answer with another page type the list state accepts. */
    open suspend fun load(page: Int): Any? = fetchPage(page)

    suspend fun loadPage(page: Int): Any? = load(page)

    @Suppress("UNCHECKED_CAST")
    open fun toItems(data: List<T>): List<Item> = data as List<Item>

    @Suppress("UNCHECKED_CAST")
    open fun mapItems(data: List<*>): List<Any?> = toItems(data as List<T>)

    fun transform(data: List<Any?>): List<Any?> = mapItems(data)

    open fun addPlaceholders(target: MutableList<Any>) {}

    @Suppress("UNCHECKED_CAST")
    fun appendItems(list: MutableList<Any?>) = addPlaceholders(list as MutableList<Any>)

    fun isEmpty(): Boolean = listState.bookmarks.value.isNullOrEmpty()
}
