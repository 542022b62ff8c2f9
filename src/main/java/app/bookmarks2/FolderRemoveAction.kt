package app.bookmarks2

/**
 * Folder [folderId] was removed; its bookmarks moved to [moveToFolderId], or were dropped with it
 * when that is -1.
 */
class FolderRemoveAction(val folderId: Int, val moveToFolderId: Int) : FolderAction()
