package ui.comments

/** The header row at the top of a comment list. */
object CommentHeader : CommentItem
