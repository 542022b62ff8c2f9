/*
 * Comment row that carries a pin type (DEFAULT unless given) and a mutable expanded flag; id and
 * likes read through to the wrapped comment, and the view type comes from ViewFinder.
 */
package ui.reader.adapter

import ui.comments.Comment2
import ru.zenvavo.ui.comments.PinType
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.common.ViewFinder

class StickyComment(
    val commentId: Long,
    val comment: Comment,
    val pinType: PinType = PinType.DEFAULT
) : CommentListItem, Comment2 {
    override val id: Long
        get() = comment.id

    override val likes: Int
        get() = comment.commentLevel

    override val isPinned: Boolean
        get() = false

    /**
     * Part of equals and hashCode, so toggling it changes the hash; an instance held in a
     * hash-based collection must be removed before toggling and re-added after.
     */
    var isExpanded = false

    override fun getViewType(): Int {
        return ViewFinder.viewType(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickyComment) return false
        if (commentId != other.commentId) return false
        if (comment != other.comment) return false
        if (pinType != other.pinType) return false
        if (isExpanded != other.isExpanded) return false
        if (isPinned != other.isPinned) return false
        return true
    }

    override fun hashCode(): Int {
        var result = commentId.hashCode()
        result = 31 * result + comment.hashCode()
        result = 31 * result + pinType.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + isPinned.hashCode()
        return result
    }
}
