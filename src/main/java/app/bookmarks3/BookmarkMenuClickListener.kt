/*
 * Handles a click on a bookmarks menu control. With kind 0 it shows the imported EditFoldersSheet.
 * With any other kind it builds three selectable sections (layout, sorting, order), marks each
 * section's current choice from the fragment's view-model preferences, and shows them in a
 * SectionsFragment.
 */
package app.bookmarks3

import android.os.Bundle
import android.view.View
import app.filter.FilterItem
import app.bookmarks4.BookmarkFoldersFragment as EditFoldersSheet
import app.notice.SortOrder
import app.pages.ui.ItemKind
import app.pages.ui.SectionsFragment
import app.util.ContentUtils
import util.thread.DimensionUtils
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem

/**
 * The kind given at construction picks the action for every click: only 0 opens the folder editor,
 * and every other value opens the options sheet.
 */
class BookmarkMenuClickListener(
    private val fragment: BookmarkFoldersFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val f = fragment

        when (kind) {
            0 -> {
                EditFoldersSheet().show(
                    f.parentFragmentManager,
                    "EditFoldersSheet",
                )
            }
            else -> {
                // Read once per click; the sort section's items and its selected index both come
                // from this same list, so their positions line up.
                val folderSort = ContentUtils.getReadingSortOptions()
    
                val filterTypes = FilterItem.values().map { filterItem ->
                    MenuItem(
                        title = f.getString(filterItem.titleRes),
                        icon = filterItem.iconRes,
                        kind = ItemKind.ITEM,
                    )
                }
    
                val sortItems = folderSort.map { sort ->
                    MenuItem(title = sort.title())
                }
    
                // Descending comes first, then ascending; the third section selects by index in
                // SortOrder.entries, so this order is read against that enum's order.
                val orderValues = listOf(
                    MenuItem(f.getString(R.string.des)),
                    MenuItem(f.getString(R.string.asc)),
                )
    
                // Each selectedPosition is an index into that section's items, found by searching
                // for the stored preference; when nothing matches, indexOf and indexOfFirst give
                // -1.
                val sections = arrayListOf(
                    ControlsSection(
                        title = f.getString(R.string.bookmarks_layout),
                        selectMany = true,
                        items = filterTypes,
                        selectedPosition =
                            FilterItem.sortValues.indexOf(f.viewModel.prefs.folderSort().get()),
                        titlePadding = DimensionUtils.dpToPx(10)
                    ),
                    ControlsSection(
                        title = f.getString(R.string.sorting),
                        selectMany = true,
                        items = sortItems,
                        selectedPosition = folderSort.indexOfFirst {
                            // The stored key is read under "bookmarks_sort_by" with "name" as the
                            // default, and it is fetched again for each option checked.
                            it.key() == f.viewModel.prefs.sortBy("bookmarks_sort_by", "name").get()
                        },
                    ),
                    ControlsSection(
                        selectMany = true,
                        items = ArrayList(orderValues),
                        selectedPosition = SortOrder.entries.indexOf(f.viewModel.prefs.bookmarksListOrder().get()),
                    ),
                )
    
                val title = f.getString(R.string.options)
                val args = Bundle()
                // With an empty string, the bundle gets no "title" key at all.
                if (title.isNotEmpty()) {
                    args.putString("title", title)
                }
                args.putParcelableArrayList("items", sections)
                val sheet = SectionsFragment()
                sheet.arguments = args
                sheet.show(
                    f.parentFragmentManager,
                    "ControlsBottomSheet"
                )
            }
        }
    }
}
