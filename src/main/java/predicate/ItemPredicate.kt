package predicate

import app.catalog.FilterItem

/**
 * R8-merged predicate over list rows, chosen by kind. Kind 15 matches the catalog filter list's
 * bookmark-folder items (the "bookmarks" key), which ChipFilterState.addBookmarks replaces.
 */
class ItemPredicate(private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return when (kind) {
            15 -> item is FilterItem && item.key == "bookmarks"
            else -> false
        }
    }
}
