package ui.comments

/** The header row of a comment list, above the comments themselves. */
object CommentPlaceholder : CommentItem
