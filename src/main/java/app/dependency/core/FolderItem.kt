/*
 * Wraps a bookmark folder as a list block. Blocks match only when their folders' ids are equal,
 * and rendering does nothing.
 */
package app.dependency.core

import app.blockitem.BlockItem
import ru.zenvavo.client.data.model.bookmark.Folder

data class FolderItem(
    val folder: Folder,
    val isCustom: Boolean,
    val position: Int
) : BlockItem {
    override fun matchesType(other: BlockItem): Boolean =
        other is FolderItem && other.folder.id == folder.id

    override fun render(previous: BlockItem) = Unit
}
