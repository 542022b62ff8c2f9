package ui.paging

/**
 * One loaded page of a paged list: the page count, its items, and whether another page follows.
 */
data class PageResult<T>(val pagesCount: Int, val items: List<T>, val hasNext: Boolean)
