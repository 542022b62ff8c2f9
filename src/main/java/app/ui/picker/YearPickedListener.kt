package app.ui.picker

import app.catalog.RangeItem
import app.ui.filters.notifyFilterChanged
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Takes the year picked for a year range row: kind 11 sets the upper bound, any other kind (12)
 * the lower one. A null year clears the bound. The row is then rebound to show it.
 */
class YearPickedListener(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int,
) : (Int?) -> Unit {
    override fun invoke(year: Int?) {
        val item = holder.item as RangeItem
        when (kind) {
            11 -> item.max = year
            else -> item.min = year
        }
        holder.notifyFilterChanged(false)
    }
}
