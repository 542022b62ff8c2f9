/*
 * Folder action for saving a folder; it equals only another SaveFolder holding an equal folder,
 * never a CreateFolder with the same one.
 */
package app.bookmarks2

import ru.zenvavo.client.data.model.bookmark.Folder

class SaveFolder(override val folder: Folder) : FolderAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaveFolder) return false
        if (folder != other.folder) return false
        return true
    }
    override fun hashCode(): Int = folder.hashCode()
    override fun toString(): String = "Save(folder=$folder)"
}
