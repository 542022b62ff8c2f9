package app.comments.items

/**
 * Shown instead of the comments when the user turned page comments off: the comment list's action
 * row (ui.comments.CommentFooter, ItemTypeMatcher kind 5), whose button opens the comment settings
 * dialog with that switch (ActionButtonBinder mode 1 -> CommentActions.onLoadEnd).
 */
typealias HiddenCommentsItem = ui.comments.CommentFooter
