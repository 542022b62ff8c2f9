package ui.reader.adapter

/**
 * An information row of the comments under a chapter (closed or hidden comments).
 */
object InfoItem : CommentListItem
