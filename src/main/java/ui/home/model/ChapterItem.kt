/*
 * Media item tied to a chapter. It is compared by the parent's media and checked fields plus the
 * chapter id, not by the whole Chapter.
 */
package ui.home.model

import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter

open class ChapterItem(media: Media?, val chapter: Chapter?) : MediaItem2(media) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterItem) return false
        if (!super.equals(other)) return false

        if (chapter?.id != other.chapter?.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null chapter or a null id hashes as 0, and two null ids count as equal.
        result = 31 * result + (chapter?.id?.hashCode() ?: 0)
        return result
    }

}
