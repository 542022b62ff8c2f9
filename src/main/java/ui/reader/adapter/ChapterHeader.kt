/*
 * Reader list item for a chapter; equality and hash follow the chapter alone.
 */
package ui.reader.adapter

import ru.zenvavo.ui.content.data.Chapter

class ChapterHeader(val chapter: Chapter) : BookPageItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so subclass instances never compare equal.
        if (other?.javaClass != ChapterHeader::class.java) return false
        return chapter == (other as ChapterHeader).chapter
    }

    override fun hashCode(): Int {
        return chapter.hashCode()
    }
}
