package app.bookmarks3

import app.util.ContentUtils
import filters.Filter
import ru.zenvavo.ui.widgets.controls.MenuItem

// The names the bookmarks options sheet (BookmarkMenuClickListener) uses.

/** The reading-list sort choices of the current source. */
fun ContentUtils.Companion.getReadingSortOptions(): List<Filter> = readingSortOptions

/** A sort choice's label. */
fun Filter.title(): String = filterTitle()

/** A sort choice's key (the API's sort_by, as the "bookmarks_sort_by" preference stores it). */
fun Filter.key(): String = filterId()

/**
 * A section of the options sheet: [selectMany] shows its header, [selectedPosition] is the checked
 * entry (-1 none), [titlePadding] the padding above the entries (-1 the default).
 */
fun ControlsSection(
    title: String? = null,
    selectMany: Boolean,
    items: List<MenuItem>,
    selectedPosition: Int,
    titlePadding: Int = -1,
) = ru.zenvavo.ui.widgets.controls.ControlsSection(title, selectMany, ArrayList(items), selectedPosition, paddingTop = titlePadding)

/** The folder of the selected tab (the folder tab listener's name for [BookmarksViewModel.sortIndex]). */
var BookmarksViewModel.currentFolderId: Int
    get() = sortIndex
    set(value) {
        sortIndex = value
    }

/** The toolbar's search field, whose hint names the selected folder. */
val app.ui.binding.BookmarkFoldersBinding.search: ru.zenvavo.feature.core.ui.view.LibToolbar get() = toolbar
