package ui.reader.adapter

/**
 * A collapsible comment row: the comment's id and whether its replies are shown.
 */
data class ItemTypeD(val commentId: Long, var isExpanded: Boolean = false) : CommentListItem
