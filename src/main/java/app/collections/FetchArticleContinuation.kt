package app.collections

import android.os.Bundle
import android.view.View
import app.collections2.SortOrder
import app.pages.ui.SectionsFragment
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem

/**
 * The collections screen's toolbar buttons: kind 0 (the sort button) opens the sort sheet, whose
 * choice comes back through the fragment's onEntryChanged as a SortOrder ordinal; any other kind
 * (the search button) switches the screen into search mode.
 */
class FetchArticleContinuation(
    private val owner: CollectionsFragment2,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = owner
        when (kind) {
            0 -> {
                val orders = SortOrder.values()
                val sortMenuItems = ArrayList<MenuItem>(orders.size)
                for (order in orders) {
                    sortMenuItems.add(MenuItem(fragment.getString(order.titleRes)))
                }
                val current = fragment.viewModel.sortOrder.value?.ordinal ?: 0
                val title = fragment.getString(R.string.collection_sort_order)
                val sections = arrayListOf(ControlsSection(null, false, sortMenuItems, current))
                val bundle = Bundle()
                // An empty title is left out of the bundle.
                if (title.length > 0) {
                    bundle.putString("title", title)
                }
                bundle.putParcelableArrayList("items", sections)
                val sheet = SectionsFragment()
                sheet.arguments = bundle
                sheet.show(fragment.childFragmentManager, "ControlsBottomSheet")
            }
            else -> {
                fragment.setSearchMode(true)
            }
        }
    }
}
