/*
 * Handles clicks from two controls in SearchFragment, chosen by the integer passed to the
 * constructor. With 0 it builds and opens a bottom sheet with two single-choice sections:
 * SortOption titles first, then SortOrder titles from string resources. Each section's preselected
 * index comes from the fragment's view model. With any other value it switches the fragment into
 * search mode. In SearchFragment.onEntryChanged, type 0 is read as a SortOption index and type 1
 * as a SortOrder index, which lines up with the order of the two sections built here.
 */
package search

import android.view.View
import app.notice.SortOrder
import app.pages.ui.SectionsFragment
import android.os.Bundle
import java.util.ArrayList
import ru.zenvavo.ui.widgets.controls.MenuItem
import ru.zenvavo.ui.widgets.controls.ControlsSection as ControlsSectionModel

class SearchClickListener(
    private val target: SearchFragment,
    private val dataObject: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (dataObject) {
            0 -> {
                val fragment = target
                val max = SortOrder.values()
                val value = ArrayList<MenuItem>(max.size)
                for (order in max) {
                    value.add(MenuItem(fragment.getString(order.titleRes)))
                }
                val value2 = ArrayList<MenuItem>(SortOption.values().size)
                for (option in SortOption.values()) {
                    value2.add(MenuItem(option.title))
                }
                // With no sort option set yet, the preselected index falls back to 0, the first
                // SortOption.
                val first = ControlsSectionModel(
                    null,
                    false,
                    value2,
                    (fragment.getViewModel().sortOption.getValue() as SortOption?)?.ordinal ?: 0,
                    48
                )
                val value3 = SortOrder.values()
                // A missing direction counts as DESCENDING, so indexOf always finds it among
                // SortOrder.values() and mIndex is never -1.
                val second = fragment.getViewModel().sortDirection.getValue() ?: SortOrder.DESCENDING
                val mIndex = value3.indexOf(second)
                val items = arrayListOf(
                    first,
                    ControlsSectionModel(
                        null,
                        true,
                        value,
                        mIndex,
                        48
                    )
                )
                val text = fragment.getString(2131952554)
                val args = Bundle()
                // The title is put into the arguments only when the resolved string is non-empty,
                // so an empty string gives a sheet with no "title" key.
                if (text.length > 0) {
                    args.putString("title", text)
                }
                args.putParcelableArrayList("items", items)
                SectionsFragment().apply { arguments = args }
                    .show(fragment.childFragmentManager, "ControlsBottomSheet")
            }

            else -> {
                target.updateSearchMode(true)
            }
        }
    }
}
