package app.ui.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Adapter position of the first visible item; NO_POSITION without a linear layout manager. */
fun RecyclerView.findFirstVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

/** True when the list lays its items out horizontally. */
fun RecyclerView.isHorizontal(): Boolean =
    (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

/** True when the list lays its items out vertically. */
fun RecyclerView.isVertical(): Boolean =
    (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL
