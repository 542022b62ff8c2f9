/*
 * Row that pairs an app.content.MediaItem2 (imported as ContentEntry, and a different class from
 * this package's MediaItem2) with a selected flag. Both fields decide equality, and a null content
 * hashes as 0.
 */
package ui.home.model

import app.content.MediaItem2 as ContentEntry

class FlaggedItem(val content: ContentEntry?, val selected: Boolean) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlaggedItem) return false

        if (content != other.content) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + selected.hashCode()
        return result
    }

}
