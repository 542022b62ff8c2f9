/*
 * List row for one download entity, capturing its download state when created; equality needs
 * equal entities and the identical state object.
 */
package app.menus

import app.download.DownloadEntity
import app.download.DownloadState

// displayMode is accepted but not stored
class EntityListItem(val entity: DownloadEntity, displayMode: Int) : DownloadListItem {
    var info: DownloadState = entity.downloadState()

    val selected: Boolean = false

    override fun hashCode(): Int {
        // 1231 and 1237 are the standard Boolean hash codes for true and false; selected is always
        // false here.
        return ((entity.hashCode() * 31 + info.hashCode()) * 31 + (if (selected) 1231 else 1237))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EntityListItem
        if (entity != other.entity) return false
        if (info !== other.info) return false
        if (selected != other.selected) return false
        return true
    }
}
