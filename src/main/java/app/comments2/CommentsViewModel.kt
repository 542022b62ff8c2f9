package app.comments2

/** The title page's view model under the name its chapter/rating continuations use. */
typealias CommentsViewModel = ContentViewModel
