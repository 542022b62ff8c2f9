package app.comments.items

/** A placeholder row that stands in for a comment list. */
sealed interface CommentListItem
