/*
 * Adapts nullable item fields into Media, which receives empty strings in place of nulls, and adds
 * a mutable folder that counts in equality.
 */
package ru.zenvavo.feature.core.ui.model

import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.feature.media.data.Media

class ContentMediaItem(
    name: String?,
    imageUrl: String?,
    slugUrl: String?,
    type: String?,
    model: String?,
    source: String,
    rating: String?,
    timestamp: Long,
    folder: Folder?,
) : Media(name ?: "", imageUrl ?: "", slugUrl ?: "", rating ?: "", type ?: "", model ?: "", source, timestamp) {

    /**
     * Reassigning folder changes equals and hashCode, so it must not change while the item is a
     * hash key.
     */
    var folder: Folder? = folder

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ContentMediaItem

        return folder == other.folder
    }

    override fun hashCode(): Int {
        return (folder?.hashCode() ?: 0) + 31 * super.hashCode()
    }
}
