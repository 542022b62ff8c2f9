/*
 * Comment row for the reader's comment list, keyed by the comment's id and nesting depth; its view
 * type comes from ViewFinder.
 */
package ui.reader.adapter

import ui.comments.Comment2
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.common.ViewFinder

class CommentItem(
    val commentId: Long,
    val comment: Comment,
    val depth: Int
) : CommentListItem, Comment2 {
    override val id: Long
        get() = -1L

    override val likes: Int
        get() = comment.commentLevel

    override val isPinned: Boolean
        get() = true

    override fun getViewType(): Int {
        return ViewFinder.viewType(this)
    }

    override fun equals(other: Any?): Boolean {
        // commentId is not compared, so the same comment at the same depth matches whatever
        // commentId holds.
        return other is CommentItem && comment.id == other.comment.id && other.depth == depth
    }

    override fun hashCode(): Int {
        var result = comment.id.hashCode()
        result = 31 * result + depth
        return result
    }
}
