package app.comments.ui

/** The comment-thread loader under the name its subclasses and extensions use. */
typealias CommentsViewModel2 = CommentsController
