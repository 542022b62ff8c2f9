package app.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView helpers of the paged list screens. */
object ContinuationRunner {
    /** The adapter position of the first visible row (NO_POSITION when the list shows none). */
    @JvmStatic
    fun firstVisiblePosition(recyclerView: RecyclerView): Int =
        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
}
