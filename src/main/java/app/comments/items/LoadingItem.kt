package app.comments.items

/** Shown instead of the comments while they load. */
object LoadingItem : CommentListItem
