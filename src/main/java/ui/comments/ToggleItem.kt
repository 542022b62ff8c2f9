package ui.comments

/** A switch row of a comment list; [checked] flips on each click. */
data class ToggleItem(var checked: Boolean) : CommentItem
