package ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * List helpers of the review list: the same grid set-up as recycler.ContinuationRunner under the
 * name the reviews screen calls.
 */
object ContinuationRunner {

    /** Columns about [maxWidth] px wide, row spans from [decoration] (a ScrollHelper). */
    @JvmStatic
    fun applyContentWidth(recyclerView: RecyclerView, maxWidth: Int, decoration: GridLayoutManager.SpanSizeLookup, mask: Int = 0) =
        recycler.ContinuationRunner.setup(recyclerView, maxWidth, decoration, mask)
}
