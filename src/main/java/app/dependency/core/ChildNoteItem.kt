package app.dependency.core

import app.blockitem.BlockItem
import ru.zenvavo.feature.launcher.notes.domain.model.Note

data class ChildNoteItem(
    val id: Long,
    val note: Note
) : BlockItem {
    /**
     * Same item only when both the id and the note position match, so a moved note counts as a new
     * item.
     */
    override fun matchesType(other: BlockItem): Boolean =
        other is ChildNoteItem &&
            other.id == id &&
            other.note.position == note.position

    override fun render(previous: BlockItem) = Unit

    /** The notes entry's id, as the row's click listener names it. */
    val noteId: Long get() = id
}
