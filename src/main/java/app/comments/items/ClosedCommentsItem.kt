package app.comments.items

/** Shown instead of the comments when they are closed on this page. */
object ClosedCommentsItem : CommentListItem
