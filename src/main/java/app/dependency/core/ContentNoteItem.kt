package app.dependency.core

import app.blockitem.BlockItem
import ru.zenvavo.ui.content.data.Content

data class ContentNoteItem(
    val id: Long,
    val content: Content,
    val count: Int,
    val isExpanded: Boolean
) : BlockItem {
    /**
     * A placeholder counts as the same item whatever its id; otherwise the ids must be equal.
     */
    override fun matchesType(other: BlockItem): Boolean =
        other is PlaceholderItem ||
            other is ContentNoteItem &&
            other.id == id

    override fun render(previous: BlockItem) = Unit

    /** The notes entry's id and its expanded flag, as the row's click listeners name them. */
    val contentId: Long get() = id
    val expanded: Boolean get() = isExpanded
}
