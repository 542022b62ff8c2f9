package ui.reader.adapter

/**
 * The header row of the comments under a chapter.
 */
object HeaderItem : CommentListItem
