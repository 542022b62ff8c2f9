package app.comments.items

/**
 * A placeholder row that stands in for a comment list. It is a row of the same list as the
 * comments (ui.comments.CommentItem), so the view model can put it straight into its items.
 */
typealias CommentListItem = ui.comments.CommentItem
