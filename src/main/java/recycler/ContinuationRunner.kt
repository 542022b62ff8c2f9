package recycler

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid set-up of the list screens: the list becomes a grid whose column count follows its width
 * (columns about itemWidth px wide, at least one), with the helper giving each row's span size.
 */
object ContinuationRunner {

    @JvmStatic
    fun setup(recyclerView: RecyclerView, itemWidth: Int, helper: GridLayoutManager.SpanSizeLookup, mask: Int = 0) {
        val manager = recyclerView.layoutManager as? GridLayoutManager
            ?: GridLayoutManager(recyclerView.context, 1).also { recyclerView.layoutManager = it }
        manager.spanSizeLookup = helper
        recyclerView.addOnLayoutChangeListener { view, left, _, right, _, oldLeft, _, oldRight, _ ->
            val width = right - left - view.paddingLeft - view.paddingRight
            if (width > 0 && right - left != oldRight - oldLeft) {
                // After this layout: the layout a listener asks for is dropped (the list's layout flag is cleared once the
                // listeners ran), so a column count set here would wait for the next change of the list
                view.post { manager.spanCount = maxOf(1, width / itemWidth) }
            }
        }
    }

    /** The same set-up, under the name the search screens use. */
    @JvmStatic
    fun attachScrollHelper(recyclerView: RecyclerView, itemWidth: Int, helper: GridLayoutManager.SpanSizeLookup, mask: Int = 0) =
        setup(recyclerView, itemWidth, helper, mask)
}
