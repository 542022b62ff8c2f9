package util

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView helpers of the list screens.
 */
object ContinuationRunner {
    /** Redraws the list's item decorations once its rows changed. */
    @JvmStatic
    fun refreshRecycler(recyclerView: RecyclerView) {
        recyclerView.invalidateItemDecorations()
    }
}
