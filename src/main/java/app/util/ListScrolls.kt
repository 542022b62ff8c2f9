package app.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Helpers for the book reader's list.
 */
object ListScrolls {
    /** True when the list cannot scroll further down. */
    @JvmStatic
    fun isScrolledToEnd(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(1)

    /** Stops a running fling or smooth scroll. */
    @JvmStatic
    fun stopScroll(recyclerView: RecyclerView) {
        recyclerView.stopScroll()
    }
}
