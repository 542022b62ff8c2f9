package app.filters.list

import app.filters.preview.FilterGroupItem

/** Receives the clicks on the chips of the filter preview. */
fun interface FilterClickHandler {
    fun onFilterClick(filter: FilterGroupItem.Filter)
}
