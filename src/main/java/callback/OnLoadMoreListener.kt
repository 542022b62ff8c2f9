package callback

/** Called by EndlessScrollListener with the page to load and the current item count. */
typealias OnLoadMoreListener = (page: Int, totalItemsCount: Int) -> Unit
