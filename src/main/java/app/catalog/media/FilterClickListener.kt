/*
 * Click handler for the catalog control buttons; kind chooses the action. Kind 0 opens a section
 * picker that lists catalog sections with counts, kind 1 posts the fragment's pending event, and
 * any other kind opens a sorting picker. Both pickers are a SectionsFragment shown in the child
 * fragment manager under the tag "ControlsBottomSheet". Each receives "title", "tagType" and a
 * parcelable list of ControlsSection under "items".
 */
package app.catalog.media

import ru.zenvavo.R

import android.os.Bundle
import android.view.View
import api.SourceResolver
import filters.Filter
import app.notice.SortOrder
import app.pages.ui.SectionsFragment
import catalog.CatalogFragment2
import catalog.CatalogSection
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem
import java.util.ArrayList

internal class FilterClickListener(
    private val fragment: CatalogFragment2<*, *>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            BUTTON_TYPE_USED -> {
                var items2: ArrayList<CatalogSection> = ArrayList()
                val values = CatalogSection.values()
                for (type in values) {
                    val counts = fragment.viewModel.typeCounts
                    // Counts are indexed by id minus one: id "1" reads index 0. A missing array or
                    // an out-of-range index counts as 0. toInt() throws if an id is not numeric.
                    val count = counts?.getOrNull(type.id.toInt() - 1) ?: 0

                    if (count > 0) {
                        items2.add(type)
                    }
                }
                // If no section has a positive count, only the section equal to
                // SourceResolver.defaultSource is offered; first throws if none matches.
                if (items2.isEmpty()) {
                    items2 = arrayListOf(
                        CatalogSection.values().first { it == SourceResolver.defaultSource }
                    )
                }

                // Stored on the fragment; the selection index below is computed against this same
                // list.
                fragment.typeItems = items2

                val menuItems = items2.map { type ->
                    val s = type.title
                    val counts = fragment.viewModel.typeCounts
                    val count = if (counts != null) {
                        // A non-numeric id maps to index -1, which getOrNull turns into a count of
                        // 0.
                        counts.getOrNull(type.id.toIntOrNull()?.let { it - 1 } ?: -1) ?: 0
                    } else {
                        0
                    }
                    MenuItem(title = s, subtitle = count.toString(), tag = null)
                }

                val items0 = fragment.typeItems!!
                // -1 when the selected type is not among the listed sections.
                val idx = items0.indexOf(fragment.viewModel.selectedType().value)
                val items: ArrayList<ControlsSection> =
                    arrayListOf(ControlsSection(null, false, ArrayList(menuItems), idx))

                val arg = Bundle()
                val title = fragment.getString(R.string.catalog)

                // The title is added only when the string resource is non-empty.
                if (title.isNotEmpty()) {
                    arg.putString("title", title)
                }

                arg.putString("tagType", "type")
                arg.putParcelableArrayList("items", items)

                val sheet = SectionsFragment()
                sheet.arguments = arg
                sheet.show(fragment.childFragmentManager, "ControlsBottomSheet")
            }

            BUTTON_RENDERERS -> {
                fragment.postPendingEvent()
            }

            else -> {
                // Order items follow SortOrder declaration order, so indexOf(selectedOrder) below
                // is the matching row.
                val orders = SortOrder.values()
                val orderItems = ArrayList<MenuItem>(orders.size)
                for (order in orders) {
                    val s = fragment.getString(order.titleRes)
                    orderItems.add(MenuItem(title = s))
                }

                val options = fragment.viewModel.sortOptions
                val optionItems = options.map { MenuItem(title = it.filterTitle()) }

                val selected: Filter? = fragment.viewModel.selectedSort.value
                val selectedId: String = selected?.filterId() ?: String()

                // With no direction set, DESCENDING is shown as selected.
                val selectedOrder: SortOrder = fragment.viewModel.sortDirection.value ?: SortOrder.DESCENDING

                // Finds the index of the first option whose filterId equals selectedId, or -1 if
                // none does. Example: ids [a, b, c] with b selected gives 1.
                var optionIndex = 0
                val iterator = fragment.viewModel.sortOptions.iterator()

                while (true) {
                    if (!iterator.hasNext()) {
                        optionIndex = -1
                        break
                    }
                    if (selectedId == iterator.next().filterId()) {
                        break
                    }
                    optionIndex++
                }

                // The first section holds the sort options and the second the directions; the
                // boolean flag differs between the two.
                val section = ControlsSection(null, false, ArrayList(optionItems), optionIndex)
                val sections: ArrayList<ControlsSection> = arrayListOf(
                    section,
                    ControlsSection(null, true, orderItems, SortOrder.values().indexOf(selectedOrder))
                )

                val arg = Bundle()

                val title = fragment.getString(R.string.sorting_title)

                if (title.isNotEmpty()) {
                    arg.putString("title", title)
                }

                arg.putString("tagType", "sort")
                arg.putParcelableArrayList("items", sections)

                val sheet = SectionsFragment()

                sheet.arguments = arg

                sheet.show(fragment.childFragmentManager, "ControlsBottomSheet")
            }
        }
    }

    private companion object {
        const val BUTTON_TYPE_USED = 0

        const val BUTTON_RENDERERS = 1
    }
}
