package util.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.ContinuationRunner

/** Lays this list out as a grid of columns about [itemWidth] px wide, [helper] giving the span sizes. */
fun RecyclerView.configure(itemWidth: Int, helper: GridLayoutManager.SpanSizeLookup) =
    ContinuationRunner.setup(this, itemWidth, helper)
