/*
 * Block item with an optional media string; it renders Unit and matches any item of exactly this
 * class, whatever its media.
 */
package ui.adapter.items

import app.blockitem.BlockItem

data class MediaHeaderItem(
    val media: String?,
) : BlockItem {

    override fun render(previous: BlockItem): Any = Unit

    override fun matchesType(other: BlockItem): Boolean {
        return MediaHeaderItem::class.java == other::class.java
    }
}
