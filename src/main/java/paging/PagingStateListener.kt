package paging

/**
 * A paged list screen that tells whether the next page may be loaded now.
 */
interface PagingStateListener {
    fun isPagingEnabled(): Boolean
}
