package scroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Span sizes of a list on a grid: the view types in [singleSpanTypes] (the cards, type 40) take one
 * cell, every other row (headers, loading and error rows) fills the whole row. The screens release
 * it with their view.
 */
open class ScrollHelper() : GridLayoutManager.SpanSizeLookup() {

    private var view: RecyclerView? = null
    private var listAdapter: RecyclerView.Adapter<*>? = null

    var singleSpanTypes: IntArray = IntArray(0)

    val recyclerView: RecyclerView
        get() = view!!

    val adapter: RecyclerView.Adapter<*>
        get() = listAdapter!!

    constructor(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, dimensions: IntArray) : this() {
        view = recyclerView
        listAdapter = adapter
        singleSpanTypes = dimensions
    }

    override fun getSpanSize(position: Int): Int {
        val adapter = listAdapter ?: return 1
        // Positions past the adapter's end get one span.
        if (position >= adapter.itemCount) return 1
        val manager = view?.layoutManager as? GridLayoutManager ?: return 1
        return if (adapter.getItemViewType(position) in singleSpanTypes) 1 else manager.spanCount
    }

    /** Drops the list and its adapter (called when the screen's view is destroyed). */
    fun release() {
        view = null
        listAdapter = null
    }

    fun detach() = release()
}
