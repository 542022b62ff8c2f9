package ui.comments

/** The row at the end of a comment list that shows loading (expanded) or the load-more state. */
data class ExpandItem(val expanded: Boolean) : CommentItem
