package app.adapters2

/**
 * The history list's image-and-text row: it carries no data, and its delegate binds nothing per
 * item.
 */
object CommentResult : HistoryItem
