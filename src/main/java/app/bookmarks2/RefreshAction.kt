package app.bookmarks2

/**
 * The folders changed as a whole (several were deleted): the bookmark pages load again.
 */
object RefreshAction : FolderAction()
