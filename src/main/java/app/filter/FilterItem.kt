package app.filter

import app.catalog.model.LayoutMode
import ru.zenvavo.R

/**
 * The first section of the bookmarks options sheet: how the bookmark lists are laid out, with the
 * label and icon of each choice. The choice is stored as its [mode].
 */
enum class FilterItem(val titleRes: Int, val iconRes: Int, val mode: LayoutMode) {
    LIST(R.string.bookmarks_view_list, R.drawable.ic_view_list, LayoutMode.LIST),
    GRID(R.string.bookmarks_view_grid, R.drawable.ic_view_grid, LayoutMode.GRID);

    companion object {
        /** The stored layout modes, in the order of the entries. */
        val sortValues: List<LayoutMode> = entries.map { it.mode }
    }
}
