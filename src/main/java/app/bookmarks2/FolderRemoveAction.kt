package app.bookmarks2

import ru.zenvavo.client.data.model.bookmark.Folder

/**
 * Folder [folderId] was removed; its bookmarks moved to [moveToFolderId], or were dropped with it
 * when that is -1.
 */
class FolderRemoveAction(val folderId: Int, val moveToFolderId: Int) : FolderAction() {
    /** The removed folder, known by its id alone. */
    override val folder: Folder get() = Folder(folderId, "", 0, false, false, 0, 0, null)
}
