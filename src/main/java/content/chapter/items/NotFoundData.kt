/*
 * Chapter item that renders as one ChapterStatus row built from the chapter, its moderation data
 * and the local flag. Equality and hashing use those same three fields, so equal instances hash
 * alike.
 */
package content.chapter.items

import ru.zenvavo.client.model.Moderation
import ru.zenvavo.ui.content.data.Chapter
import ui.reader.adapter.BookPageItem
import ui.reader.adapter.ChapterStatus

public class NotFoundData(
    public val chapter: Chapter,
    public val moderation: Moderation?,
    public val isLocal: Boolean
) : ChapterItem {
    override fun getItems(): List<BookPageItem> = listOf(ChapterStatus(chapter, moderation, isLocal))

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotFoundData) {
            return false
        }
        if (chapter != other.chapter) {
            return false
        }
        if (moderation != other.moderation) {
            return false
        }
        return isLocal == other.isLocal
    }

    // the trailing -1 is the fixed divider value
    override fun hashCode(): Int {
        val result = chapter.hashCode() * 31
        // Each step multiplies by 31 before adding the next field, and a null moderation adds 0.
        return ((result + (moderation?.hashCode() ?: 0)) * 31 + isLocal.hashCode()) * 31 - 1
    }

    override fun toString(): String =
        "NotFoundData(chapter=$chapter, moderation=$moderation, isLocal=$isLocal, divider=-1)"
}
