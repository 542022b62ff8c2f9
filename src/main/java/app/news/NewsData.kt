/*
 * Holds a news entry's id, optional content and optional attachments, with value equality and a
 * matching hash over all three fields.
 */
package app.news

class NewsData(
    val id: Long,
    val content: String?,
    val attachments: List<Any?>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class check, so a subclass instance is never equal to a NewsData.
        if (javaClass != other?.javaClass) return false

        other as NewsData

        if (id != other.id) return false
        if (content != other.content) return false
        if (attachments != other.attachments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (attachments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewsData(id=$id, content=$content, attachments=$attachments)"
    }
}
