package app.ui.list

/** The host of a comment list that its state rows report to (retry, load start and end, scroll). */
typealias ListController = app.comments.ui.CommentActions
