package app.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** True when the list cannot scroll further up. */
fun RecyclerView.isAtTop(): Boolean = !canScrollVertically(-1)

/** True when the list cannot scroll further down. */
fun RecyclerView.isAtBottom(): Boolean = !canScrollVertically(1)

/**
 * Adapter position of the item the list shows now: the first completely visible one, else the
 * first visible one; -1 without a linear layout manager or items.
 */
fun findCurrentPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION
    val complete = layoutManager.findFirstCompletelyVisibleItemPosition()
    return if (complete != RecyclerView.NO_POSITION) complete else layoutManager.findFirstVisibleItemPosition()
}
