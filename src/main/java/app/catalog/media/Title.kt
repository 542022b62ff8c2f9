/*
 * List item wrapping a ContentMediaItem; equality and hash defer to the media, and only objects of
 * exactly this class can be equal.
 */
package app.catalog.media

import ru.zenvavo.feature.core.ui.model.ContentMediaItem

class Title(
    val media: ContentMediaItem
) : MediaItem2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other?.javaClass != Title::class.java) {
            return false
        }

        return media == (other as Title).media
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }
}
