package ui.reader.adapter

/**
 * The "more replies" divider of a comment thread; it keeps the id of the thread it belongs to.
 */
data class DividerItem(val commentId: Long) : CommentListItem
