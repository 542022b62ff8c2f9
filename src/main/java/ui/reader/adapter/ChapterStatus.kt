/*
 * Reader list item that pairs a chapter with its optional moderation and a draft flag; two items
 * match only when all three values match.
 */
package ui.reader.adapter

import ru.zenvavo.client.model.Moderation
import ru.zenvavo.ui.content.data.Chapter

class ChapterStatus(
    val chapter: Chapter,
    val moderation: Moderation?,
    val isDraft: Boolean
) : BookPageItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterStatus) return false
        if (chapter != other.chapter) return false
        if (moderation != other.moderation) return false
        if (isDraft != other.isDraft) return false
        return true
    }

    override fun hashCode(): Int {
        var result = chapter.hashCode()
        // A null moderation adds 0 here, because Kotlin's hashCode on a null receiver returns 0.
        result = 31 * result + moderation.hashCode()
        result = 31 * result + isDraft.hashCode()
        // fixed trailing component of the hash
        result = 31 * result - 1
        return result
    }
}
