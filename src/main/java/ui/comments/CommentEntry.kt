/*
 * List item that wraps a comment with a display mode and a mutable selected flag. equals and
 * hashCode use all three, id and rating come from the comment, and it is never pinned.
 */
package ui.comments

import ru.zenvavo.ui.comments.data.model.Comment

class CommentEntry(val comment: Comment, val mode: CommentMode = CommentMode.DEFAULT) : CommentItem, Comment2 {
  var selected = false

  override fun equals(other: Any?): Boolean {
    return other is CommentEntry && comment == other.comment && mode == other.mode && selected == other.selected
  }

  override val id get() = comment.id
  override val rating get() = comment.commentLevel
  override val isPinned get() = false

  override fun hashCode(): Int = 31 * (31 * comment.hashCode() + mode.hashCode()) + selected.hashCode()
}
