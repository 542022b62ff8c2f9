package ui.reader.adapter

/**
 * The reply-input row of a comment thread under a chapter.
 */
data class CommentInputItem(val commentId: Long) : CommentListItem
