package app.paging

/** One page of a paged API list: [total] pages in all, this page's [items], and whether a next page exists. */
data class BookmarkPage<T>(val total: Int, val items: List<T>, val hasMore: Boolean)
