/*
 * Wraps a MediaItem2 as a history list row; equality and hash rest only on the wrapped entity.
 */
package app.adapters2

import app.content.MediaItem2

class EntityItem(val entity: MediaItem2) : HistoryItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntityItem) return false
        // Two wrappers around equal entities count as the same row.
        if (entity != other.entity) return false
        return true
    }

    override fun hashCode(): Int {
        return entity.hashCode()
    }
}
