package ui.reader.adapter

/**
 * A reply row of a comment thread under a chapter.
 */
data class CommentReplyItem(val commentId: Long) : CommentListItem
