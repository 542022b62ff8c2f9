/*
 * Gives each row of the filter grid its column count, building on ScrollHelper's adapter,
 * recyclerView and inherited singleSpanTypes. It expects the adapter to be a FilterAdapter.
 */
package app.catalog.filter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.FilterItem
import scroll.ScrollHelper

internal class FilterSpanSizeLookup(
    view: RecyclerView,
    adapter: RecyclerView.Adapter<*>,
    spans: IntArray
) : ScrollHelper(view, adapter, spans) {

    override fun getSpanSize(position: Int): Int {
        val adapter = this.adapter
        // Positions at or past itemCount get one cell without touching the item list.
        if (position >= adapter.itemCount) {
            return 1
        }
        var spanSize = 1
        val lm = recyclerView.layoutManager
        if (lm is GridLayoutManager) {
            spanSize = lm.spanCount
            val items = (adapter as FilterAdapter).items
            val param = items.getOrNull(position)
            // View types listed in singleSpanTypes take one cell, the rest fill the row
            when {
                // An enabled FilterItem fills the row even when its view type is single-span. With
                // spanCount 3 it gets 3, while other single-span rows get 1.
                param is FilterItem && param.enabled -> return spanSize
                adapter.getItemViewType(position) in singleSpanTypes -> spanSize = 1
            }
        }
        return spanSize
    }
}
