/*
 * Tests whether a list item belongs to one delegate's type, chosen by id. The list and position
 * arguments are ignored, so the match depends only on the item's class.
 */
package app.bookmarks.adapter

import app.catalog.CatalogLabel
import app.catalog.DividerItem
import app.catalog.DividerItem2
import app.catalog.ExpandableTextItem
import app.catalog.HeaderItem
import app.catalog.MediaEntry
import app.catalog.MediaItem2
import app.catalog.PersonItem
import app.catalog.TeamItem
import app.catalog.UserItem

class ItemTypeMatcher(
    private val id: Int
) : (Any?, List<Any?>, Int) -> Boolean {

    /** The decompiled form passes the lambda arity (3) first; it is not used. */
    constructor(arity: Int, id: Int) : this(id)

    override fun invoke(
        item: Any?,
        list: List<Any?>,
        index: Int
    ): Boolean {
        // Ids 3, 7 and 8 all match PersonItem, and any id outside 0 to 10 matches UserItem.
        return when (id) {
            0 -> item is MediaEntry
            1 -> item is HeaderItem
            2 -> item is ExpandableTextItem
            3 -> item is PersonItem
            4 -> item is CatalogLabel
            5 -> item is DividerItem
            6 -> item is DividerItem2
            7 -> item is PersonItem
            8 -> item is PersonItem
            9 -> item is MediaItem2
            10 -> item is TeamItem
            else -> item is UserItem
        }
    }
}
