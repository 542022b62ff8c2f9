package app.bookmarks2

import ru.zenvavo.client.data.model.bookmark.Folder

/**
 * The folders changed as a whole (several were deleted): the bookmark pages load again.
 */
object RefreshAction : FolderAction() {
    /** No single folder (id -1, as "no folder" elsewhere). */
    override val folder: Folder get() = Folder(-1, "", 0, false, false, 0, 0, null)
}
