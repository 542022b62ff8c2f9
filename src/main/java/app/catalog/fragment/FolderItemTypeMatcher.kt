package app.catalog.fragment

import app.dependency.core.GridMediaItem
import app.dependency.core.ListMediaItem

/** The folder page's row matchers (arity, kind): kind 2 = the grid cover row, else the extended list row. */
class FolderItemTypeMatcher(val arity: Int, val kind: Int) : Function3<Any, List<Any>, Int, Boolean> {
    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean = when (kind) {
        2 -> item is ListMediaItem
        else -> item is GridMediaItem
    }
}
