/*
 * Chapter row that adds a timestamp, number, label and position to a ChapterItem. Its equality
 * chains through ChapterItem and MediaItem2, so media, checked, chapter id, timestamp, number and
 * label must all match.
 */
package ui.home.model

import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

class ChapterDetailItem(
    media: Media?,
    chapter: Chapter?,
    val timestamp: Long,
    val number: Int,
    val label: String?,
    val position: Int
) : ChapterItem(media, chapter) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterDetailItem) return false
        // Position plays no part in equals or hashCode, so two rows that differ only in position
        // count as the same item.
        if (!super.equals(other)) return false

        if (timestamp != other.timestamp) return false
        if (number != other.number) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + number
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

}
