package folders

import ru.zenvavo.client.data.model.bookmark.Folder

/** Folder helpers of the notification settings' folder check boxes. */
object FolderFilters {

    /** The folders shown for one site: those whose site ids include it (a folder without site ids matches every site). */
    fun forSite(siteId: String, folders: List<Folder>): List<Folder> =
        folders.filter { it.containsSiteId(siteId.toInt()) }
}
