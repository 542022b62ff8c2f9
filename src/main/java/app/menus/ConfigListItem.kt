/*
 * Row for the download list's settings entry, hashed by its ContentType and equal to another only
 * when both hold the same ContentType instance.
 */
package app.menus

import api.ContentType

class ConfigListItem(val contentType: ContentType) : DownloadListItem {
    override fun hashCode(): Int {
        return contentType.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConfigListItem
        if (contentType !== other.contentType) return false
        return true
    }
}
