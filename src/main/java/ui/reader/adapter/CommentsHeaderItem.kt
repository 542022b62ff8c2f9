package ui.reader.adapter

/** The header row of chapter thread [threadId], showing page [page] of its comments. */
data class CommentsHeaderItem(val threadId: Long, val page: Int) : CommentListItem
