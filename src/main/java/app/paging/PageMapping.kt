package app.paging

/** The same page with each item mapped. */
fun <T, R> BookmarkPage<T>.mapData(transform: (T) -> R): BookmarkPage<R> = BookmarkPage(total, items.map(transform), hasMore)
