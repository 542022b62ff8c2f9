package app.comments.items

/** Shown instead of the comments when the user turned page comments off. */
object HiddenCommentsItem : CommentListItem
