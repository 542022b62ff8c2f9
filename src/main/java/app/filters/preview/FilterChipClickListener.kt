package app.filters.preview

import android.view.View
import app.filters.list.FilterClickHandler

/** Click on a filter chip (kind 0): hands the chip's filter to [clickHandler]. */
class FilterChipClickListener(
    private val clickHandler: FilterClickHandler,
    private val filter: FilterGroupItem.Filter,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> clickHandler.onFilterClick(filter)
            else -> throw IllegalStateException("Unknown kind " + kind)
        }
    }
}
