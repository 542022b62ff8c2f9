package util

import android.view.View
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

    /** True when the list can scroll either way (its rows do not all fit). */
    @JvmStatic
    fun isScrollable(recyclerView: RecyclerView): Boolean =
        recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)

    /** How far the list is scrolled past [child]'s top (scrollBy(0, -offset) brings it back). */
    @JvmStatic
    fun getOffset(recyclerView: RecyclerView, child: View): Int =
        recyclerView.paddingTop - recyclerView.layoutManager!!.getDecoratedTop(child)
}
