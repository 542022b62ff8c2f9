package app.continuation

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Static helpers of the reader (an R8-merged holder in the original build).
 */
object ContinuationRunner {

    /**
     * Called by the DI graph each time the book reader's ReaderPrefs is built, before its
     * constructor. What it prepared is not known from the tree (no other trace of it remains), so it
     * does nothing here.
     */
    @JvmStatic
    fun initialize(context: Context) {
    }

    /** Adapter position of the first visible item of a linear list, or NO_POSITION. */
    @JvmStatic
    fun visibleItemPosition(recyclerView: RecyclerView): Int =
        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
}
