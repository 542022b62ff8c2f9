package ui.comments

/**
 * The divider row between a comment thread and the rest of the list.
 */
class CommentsDivider : CommentItem
