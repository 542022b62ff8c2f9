/*
 * Turns the view model's filters, current filter key and sort order into two ControlsSection
 * entries, packs them with an optional title into a Bundle, and shows them in a SectionsFragment
 * bottom sheet on the fragment's child manager.
 */
package catalog

import android.os.Bundle
import app.navigation.getNavigationController
import app.notice.SortOrder
import app.pages.ui.SectionsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem

internal class SortFilterClickListener(
    private val fragment: CatalogFragment,
    private val mode: Int,
) : android.view.View.OnClickListener {

    /**
     * Takes the same two values in reverse order, so callers can pass the mode first.
     */
    constructor(mode: Int, fragment: CatalogFragment) : this(fragment, mode)

    // Mode 0 opens the filters screen; any other mode shows the filter/sort controls sheet.
    override fun onClick(v: android.view.View) {
        when (mode) {
            0 -> {
                fragment.getNavigationController().postScreen(
                    FragmentScreen(
                        "filters",
                        false,
                        FiltersFragmentCreator(fragment),
                    ),
                )
            }

            else -> {
                // One menu item per SortOrder entry in declaration order, so positions line up
                // with the SortOrder.entries.indexOf used to pick the selected sort below.
                val sortItems =
                    SortOrder.entries.mapTo(ArrayList()) { MenuItem(fragment.getString(it.labelResId)) }
                val filterItems =
                    fragment.viewModel.filters
                        .mapTo(ArrayList()) { MenuItem(it.label()) }
                // The filter section selects the first filter whose slug equals the current
                // filterKey, and a null key is compared as empty; no match gives -1. The second
                // section, flagged true, selects the current sort order, or DESCENDING while the
                // state is null.
                val filters =
                    arrayListOf(
                        ControlsSection(
                            null,
                            false,
                            filterItems,
                            fragment.viewModel.filters.indexOfFirst {
                                (fragment.viewModel.filterKey.value ?: "") == it.slug()
                            },
                        ),
                        ControlsSection(
                            null,
                            true,
                            sortItems,
                            SortOrder.entries.indexOf(
                                fragment.viewModel.sortOrderState.value ?: SortOrder.DESCENDING,
                            ),
                        ),
                    )
                val title = fragment.getString(R.string.controls)
                val bundle = Bundle()
                // The title key is only added when the string is non-empty, so the sheet then gets
                // no title argument.
                if (title.isNotEmpty()) {
                    bundle.putString("title", title)
                }
                bundle.putParcelableArrayList("items", filters)
                val sheet = SectionsFragment()
                sheet.arguments = bundle
                sheet.show(
                    fragment.childFragmentManager,
                    "ControlsBottomSheet",
                )
            }
        }
    }
}
