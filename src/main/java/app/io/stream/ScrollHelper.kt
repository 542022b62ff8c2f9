package app.io.stream

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.ContinuationRunner

/** The filter list's grid set-up. */
object ScrollHelper {

    /** Columns about [itemWidth] px wide, spans from [observer] (one cell each without it); see ContinuationRunner.setup. */
    @JvmStatic
    fun configure(recyclerView: RecyclerView, itemWidth: Int, observer: GridLayoutManager.SpanSizeLookup?, mask: Int = 0) =
        ContinuationRunner.setup(recyclerView, itemWidth, observer ?: GridLayoutManager.DefaultSpanSizeLookup(), mask)
}
