/*
 * Handles clicks on the search screen's controls, with the action chosen by the index the listener
 * was built with. Index 0 opens a SectionsFragment bottom sheet that lists sort fields and sort
 * orders, with the current choices marked. Any other index switches the fragment into search mode.
 * The sheet's arguments carry an optional title and both sections under "items".
 */
package app.search2

import android.os.Bundle
import android.view.View
import app.notice.SortOrder
import app.pages.ui.SectionsFragment
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem

class ControlsClickListener(
    private val fragment: SearchFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val f = fragment
        when (index) {
            0 -> {
                val orderItems = SortOrder.values().toList().map { MenuItem(f.getString(it.titleRes)) }
                val fieldItems = DeleteContinuation.values().toList().map { MenuItem(it.title) }
                // With no sort field set yet, the field row at position 3 is marked; the order
                // below falls back to DESCENDING in the same way.
                val selectedField = f.viewModel.sortField.value?.ordinal ?: 3
                val fieldSection = ControlsSection(null, false, ArrayList(fieldItems), selectedField)
                val selectedOrder = SortOrder.values().indexOf(
                    f.viewModel.sortOrder.value ?: SortOrder.DESCENDING
                )

                // Section positions match the fieldIndex cases in SearchFragment.onEntryChanged: 0
                // is the field and 1 is the order.
                val sections = arrayListOf(
                    fieldSection,
                    ControlsSection(null, true, ArrayList(orderItems), selectedOrder)
                )
                val title = f.getString(2131952554)
                val args = Bundle()
                if (title.isNotEmpty()) {
                    args.putString("title", title)
                }
                args.putParcelableArrayList("items", sections)
                val picker = SectionsFragment()
                picker.arguments = args
                picker.show(f.childFragmentManager, "ControlsBottomSheet")
            }

            else -> {
                f.setSearchMode(true)
            }
        }
    }
}
