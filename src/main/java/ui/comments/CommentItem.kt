package ui.comments

/**
 * A row of a comment list: a comment, a label, the expand row or the placeholder.
 */
interface CommentItem
