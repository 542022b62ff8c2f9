/*
 * Holds a titled section built from a JSON object, with optional tags and attachments. Equality
 * compares all four fields.
 */
package app.ui.list

import org.json.JSONObject
import ui.comments.CommentItem

class ReviewSection(val title: String, val tags: List<*>?, val content: JSONObject,
                    val attachments: List<*>?) : CommentItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewSection) return false

        if (title != other.title) return false
        if (tags != other.tags) return false
        if (content != other.content) return false
        if (attachments != other.attachments) return false

        return true
    }

    /**
     * The hash folds the fields in declaration order with factor 31, and a null list adds 0. Equal
     * sections therefore always hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + content.hashCode()
        result = 31 * result + (attachments?.hashCode() ?: 0)
        return result
    }
}
