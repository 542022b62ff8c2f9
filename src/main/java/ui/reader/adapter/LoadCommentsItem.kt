package ui.reader.adapter

/** The "load comments" button row; comments are only fetched once it is tapped. */
object LoadCommentsItem : CommentListItem
