/*
 * Pinned list item that pairs a comment with a position. Equality uses only the comment's id and
 * the index, and its own id is always -1.
 */
package ui.comments

import ru.zenvavo.ui.comments.data.model.Comment

class IndexedComment(val comment: Comment, val index: Int) : CommentItem, Comment2 {
  override val id get() = -1L
  override val rating get() = comment.commentLevel
  override val isPinned get() = true

  override fun equals(other: Any?): Boolean = other is IndexedComment
      && comment.id == other.comment.id
      && other.index == index

  override fun hashCode(): Int = 31 * comment.id.hashCode() + index
}
