/*
 * List event carrying one bookmarked media entry; equality and hash code rest only on that entry,
 * so events for equal entries match.
 */
package app.bookmarks2

import events.ListEvent
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia

data class MediaBookmarkEvent(val data: BookmarkMedia) : ListEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaBookmarkEvent) return false
        if (data != other.data) return false
        return true
    }
    override fun hashCode(): Int {
        return data.hashCode()
    }
}
