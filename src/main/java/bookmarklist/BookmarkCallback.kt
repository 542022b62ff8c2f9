package bookmarklist

import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Content

/**
 * The actions of a bookmark row: open the title (folder -1 when the row cannot be moved), read
 * on from the chapter, move it to another folder, edit its notes.
 */
interface BookmarkCallback {
    fun openPreview(media: Media, folderId: Int)

    fun openReader(media: Media, chapter: Content?)

    fun showFolderSheet(model: BookmarkMedia)

    fun showNotesDialog(model: BookmarkMedia)
}
