/*
 * Click handler for the collections screen, chosen by kind: 0 leaves the screen, 1 opens the
 * sort-order bottom sheet, and any other value calls showEmpty on the fragment.
 */
package app.collections2

import android.os.Bundle
import android.view.View
import app.navigation.getNavigationController as findNavigator
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem
import app.pages.ui.SectionsFragment

class HomeClickListener(
    val owner: CollectionsFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = owner
        when (kind) {
            0 -> {
                findNavigator(fragment).exit()
            }
            1 -> {
                val locals = SortOrder.values()
                val sortMenuItems = ArrayList<MenuItem>(locals.size)
                for (element in locals) {
                    val _title = fragment.getString(element.titleRes)
                    val menuItem = MenuItem(_title)
                    sortMenuItems.add(menuItem)
                }
                // The current order's ordinal marks the selected row; with no value, the first row
                // is marked.
                val enum = fragment.getViewModel().sortOrder.value as SortOrder?
                var id = enum?.ordinal ?: 0
                val value = fragment.getString(R.string.collection_sort_order)
                val controlsSections = arrayListOf(
                    ControlsSection(null, false, sortMenuItems, id)
                )
                var bundle = Bundle()
                // The title argument is added only when the string is non-empty.
                if (value.length > 0) {
                    bundle.putString("title", value)
                }
                bundle.putParcelableArrayList("items", controlsSections)
                var sectionsFragment = SectionsFragment()
                sectionsFragment.setArguments(bundle)
                // Row order matches SortOrder.values(), the same order onEntryChanged in the
                // fragment uses to map a row index back to a SortOrder.
                sectionsFragment.show(fragment.childFragmentManager, "ControlsBottomSheet")
            }
            else -> {
                fragment.showEmpty()
            }
        }
    }
}
