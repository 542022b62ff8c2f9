package app.scroll

import androidx.recyclerview.widget.RecyclerView

/** Scroll-position checks of the book reader's vertical list. */
object ScrollUtils {

    /** True when the list cannot scroll further up (its start is shown). */
    @JvmStatic
    fun isAtStart(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(-1)

    /** True when the list cannot scroll further down (its end is shown). */
    @JvmStatic
    fun isAtEnd(recyclerView: RecyclerView): Boolean = !recyclerView.canScrollVertically(1)
}
