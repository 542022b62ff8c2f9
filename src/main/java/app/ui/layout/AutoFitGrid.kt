package app.ui.layout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.ContinuationRunner

/** Makes this list a grid of columns about [itemWidth] px wide (see [ContinuationRunner.setup]). */
fun RecyclerView.setupAutoFitGrid(itemWidth: Int, decorations: GridLayoutManager.SpanSizeLookup, mask: Int = 0) =
    ContinuationRunner.setup(this, itemWidth, decorations, mask)
