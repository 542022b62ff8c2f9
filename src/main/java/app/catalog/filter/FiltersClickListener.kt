/*
 * Handles clicks on the filter screen's buttons, with type choosing the action. Type 0 pushes the
 * current query and leaves through FiltersFragment's back handling. Any other type clears the
 * filters, pushes the query and rebinds every row with a Unit payload.
 */
package app.catalog.filter

import android.view.View

internal class FiltersClickListener(
    private val owner: ButtonListFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = owner.itemsLazy.value as FiltersFragment
                val coordinator = fragment.coordinator
                coordinator.updateQuery()
                fragment.onBackPressed()
            }
            else -> owner.coordinator.run {
                resetFilters()
                updateQuery()
                owner.getAdapter().notifyItemRangeChanged(
                    0, owner.getAdapter().itemCount,
                    Unit
                )
            }
        }
    }
}
