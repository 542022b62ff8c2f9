/*
 * Folder action for creating a folder; equality and hash code depend only on the wrapped folder,
 * so two requests with equal folders compare equal.
 */
package app.bookmarks2

import ru.zenvavo.client.data.model.bookmark.Folder

class CreateFolder(override val folder: Folder) : FolderAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateFolder) return false
        if (folder != other.folder) return false
        return true
    }
    override fun hashCode(): Int = folder.hashCode()
    override fun toString(): String = "Create(folder=$folder)"
}
