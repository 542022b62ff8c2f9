package ui.reader.adapter

/** The row shown when the chapter's thread has no comments yet. */
object EmptyItem : CommentListItem
