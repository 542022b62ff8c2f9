/*
 * A note block item that renders to Unit. Another item matches its type only if it is a NoteItem
 * with an equal position, including two null positions.
 */
package note

import app.blockitem.BlockItem

internal data class NoteItem(
    var position: String?,
    var text: String?,
    val deleteButton: Boolean
) : BlockItem {
    override fun render(previous: BlockItem): Any = Unit
    override fun matchesType(other: BlockItem) = other is NoteItem && other.position == position
}
