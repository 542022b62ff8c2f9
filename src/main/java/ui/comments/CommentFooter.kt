package ui.comments

/** The footer row at the bottom of a comment list. */
object CommentFooter : CommentItem
