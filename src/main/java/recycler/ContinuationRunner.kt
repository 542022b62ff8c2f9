package recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid set-up of the list screens: the list becomes a grid whose column count follows the screen's
 * width (columns about itemWidth px wide, at least one), with the helper giving each row's span size.
 */
object ContinuationRunner {

    @JvmStatic
    fun setup(recyclerView: RecyclerView, itemWidth: Int, helper: GridLayoutManager.SpanSizeLookup, mask: Int = 0) {
        val manager = recyclerView.layoutManager as? GridLayoutManager
            ?: GridLayoutManager(recyclerView.context, 1).also { recyclerView.layoutManager = it }
        manager.spanSizeLookup = helper
        // Set before the list's first layout, so a stored "cardsCount" (AppPreferences.launchCardsSpanCollection)
        // takes this count as its fallback and is not overwritten afterwards
        manager.spanCount = maxOf(1, recyclerView.resources.displayMetrics.widthPixels / itemWidth)
    }

    /** The same set-up, under the name the search screens use. */
    @JvmStatic
    fun attachScrollHelper(recyclerView: RecyclerView, itemWidth: Int, helper: GridLayoutManager.SpanSizeLookup, mask: Int = 0) =
        setup(recyclerView, itemWidth, helper, mask)
}
