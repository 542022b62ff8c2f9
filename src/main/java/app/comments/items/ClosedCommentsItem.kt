package app.comments.items

/**
 * Shown instead of the comments when they are closed on this page: the comment list's notice row
 * (ui.comments.CommentHeader, ItemTypeMatcher kind 0), a text whose link opens the FAQ on blocked
 * comments (SpannedTextBinder mode 1, LinkSpan -> CommentActions.onScrollTop).
 */
typealias ClosedCommentsItem = ui.comments.CommentHeader
