package app.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Adapter position of the first visible item; NO_POSITION without a linear layout manager. */
fun RecyclerView.findFirstVisibleItemPosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

/** True when the list shows its start (it cannot scroll further up). */
val RecyclerView.isAtTop: Boolean
    get() = !canScrollVertically(-1)

/** True when the list shows its end (it cannot scroll further down). */
val RecyclerView.isAtBottom: Boolean
    get() = !canScrollVertically(1)
