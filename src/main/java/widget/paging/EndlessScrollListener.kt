package widget.paging

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import callback.OnLoadMoreListener

/**
 * Provide the ability to get more data
 *
 * @property [mLayoutManager] The layout manager for the [RecyclerView]
 * @property previousTotal The total number of items in the dataset after the last load
 * @property [loading] True if we are still waiting for the last set of data to load
 * @property [userScrolled] True if user scrolled recyclerView
 * @property [visibleThreshold] The minimum amount of items to have below your current scroll
 */
open class EndlessScrollListener : RecyclerView.OnScrollListener {
    private var page = 0
    private var previousTotal = 0
    /**
     * Starting in the loading state means nothing triggers until the item count first rises above
     * previousTotal.
     */
    private var loading = true

    private lateinit var mLayoutManager: RecyclerView.LayoutManager

    var visibleThreshold = 5

    var userScrolled = false

    var loadMoreListener: OnLoadMoreListener? = null

    constructor(layoutManager: GridLayoutManager) : super() {
        this.mLayoutManager = layoutManager
        // The grid threshold is scaled by the span count; with 3 spans it becomes 15 items.
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
    }

    /**
     * Only grid, linear and staggered managers are stored; for null or any other type
     * mLayoutManager is taken from the RecyclerView on the first scroll.
     */
    constructor(layoutManager: RecyclerView.LayoutManager?) : super() {
        when (layoutManager) {
            is GridLayoutManager -> {
                this.mLayoutManager = layoutManager
                visibleThreshold *= layoutManager.spanCount
            }

            is LinearLayoutManager -> {
                this.mLayoutManager = layoutManager
            }

            is StaggeredGridLayoutManager -> {
                this.mLayoutManager = layoutManager
                // The staggered threshold is scaled by its span count, the same way as for grids.
                visibleThreshold *= layoutManager.spanCount
            }
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {

        // Load more once the last visible item is within visibleThreshold items of the end
        if (dy == 0 && userScrolled.not()) return

        if (!::mLayoutManager.isInitialized) mLayoutManager = view.layoutManager ?: return

        val totalItemCount = mLayoutManager.itemCount

        // A staggered grid reports one position per span, so the largest is used, or 0 if the
        // array is empty.
        val lastVisibleItemPosition = when (mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                    .maxOrNull() ?: 0
            }

            is GridLayoutManager -> {
                (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
            }

            is LinearLayoutManager -> {
                (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }

            else -> 0
        }

        // A load counts as finished once the item count grows past the count recorded before it,
        // and only then can the next load be requested.
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }

        // Example: 20 items, threshold 5, last visible position 16 gives 16 + 5 > 20, so page 1 is
        // requested.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            page++
            loadMoreListener?.invoke(page, totalItemCount)
            onLoadMore(page, totalItemCount)
            // With userScrolled cleared, a callback with dy == 0 returns early until the flag is
            // set again.
            userScrolled = false
            loading = true
        }
    }

    protected open fun onLoadMore(page: Int, totalItemsCount: Int) {

    }

    /**
     * Resets state for a new [RecyclerView]
     */
    fun reset() {
        // Resets to the initial state, so paging restarts from page 1 for the next load.
        page = 0
        previousTotal = 0
        loading = true
    }
}
