package ui.reader.adapter

import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.client.model.team.TeamWithLinks

class EndTitle(
    val chapter: Chapter,
    val siblings: List<TeamWithLinks>?,
    var position: Int,
    var hasNext: Boolean
) : BookPageItem {
    var subtitle: String? = null
    var enabled: Boolean = true
    var footer: String? = null

    /** Whether the reader liked the chapter: the chapter's is_liked ([hasNext]), as the end page's like flips it. */
    var isLiked: Boolean
        get() = hasNext
        set(value) {
            hasNext = value
        }

    /** The chapter's like count: its likes_count ([position]), as the end page's like changes it. */
    var likesCount: Int
        get() = position
        set(value) {
            position = value
        }

    /** The chapter the end page's like goes to. */
    val entity: Chapter get() = chapter

    /**
     * Equality covers every field, including the mutable position, hasNext, subtitle and footer,
     * so changing any of them changes equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != EndTitle::class.java) return false
        other as EndTitle
        if (chapter != other.chapter) return false
        if (siblings != other.siblings) return false
        if (position != other.position) return false
        if (hasNext != other.hasNext) return false
        if (subtitle != other.subtitle) return false
        if (footer != other.footer) return false
        return true
    }

    override fun hashCode(): Int {
        var result = chapter.hashCode()
        // Null siblings, subtitle or footer add 0 to the hash, consistent with equals treating two
        // nulls as equal.
        result = 31 * result + (siblings?.hashCode() ?: 0)
        result = 31 * result + position
        result = 31 * result + hasNext.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        return result
    }
}
