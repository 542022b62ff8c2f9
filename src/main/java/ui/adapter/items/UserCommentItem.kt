/*
 * Block item that wraps a comment with an optional relation, an ownership flag, a page number and
 * a mutable expanded state; render returns Unit.
 */
package ui.adapter.items

import app.blockitem.BlockItem
import app.relation.ListItem
import ru.zenvavo.ui.comments.data.model.Comment

data class UserCommentItem private constructor(
    val comment: Comment,
    val relation: ListItem?,
    val isOwn: Boolean,
    var expanded: Boolean,
    val page: Int,
) : BlockItem {

    // New items always start collapsed.
    constructor(comment: Comment, relation: ListItem?, isOwn: Boolean, page: Int) : this(comment, relation, isOwn, false, page)

    override fun render(previous: BlockItem): Any = Unit

    override fun matchesType(other: BlockItem): Boolean {
        // Two items match when both wrap comments with equal ids, even if other fields differ,
        // while the data-class equals still compares every field.
        return other is UserCommentItem && this.comment.id == other.comment.id
    }
}
