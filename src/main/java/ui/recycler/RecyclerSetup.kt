package ui.recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The grid set-up of a list screen as an extension: columns about [maxItemWidth] px wide, row
 * spans from [helper] (recycler.ContinuationRunner.setup does the work).
 */
fun RecyclerView.setup(maxItemWidth: Int, helper: GridLayoutManager.SpanSizeLookup, mask: Int = 0) =
    recycler.ContinuationRunner.setup(this, maxItemWidth, helper, mask)
