/*
 * Base list item holding a nullable media and a mutable checked flag, compared on both.
 * ChapterItem extends it and builds on its equals and hashCode.
 */
package ui.home.model

import ru.zenvavo.feature.media.data.Media

open class MediaItem2(val media: Media? = null, var checked: Boolean = false) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItem2) return false

        if (media != other.media) return false
        if (checked != other.checked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = media?.hashCode() ?: 0
        // Because checked is a var that feeds the hash, flipping it changes hashCode for an item
        // already stored in a hash set or map.
        result = 31 * result + checked.hashCode()
        return result
    }

}
