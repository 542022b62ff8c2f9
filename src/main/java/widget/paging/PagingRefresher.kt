package widget.paging

/**
 * A screen with pull-to-refresh.
 */
interface PagingRefresher {
    /** Cancels the running loads and refreshes the content. */
    fun onRefreshRequested()
}
