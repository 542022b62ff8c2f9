/*
 * List item for a vote entry carrying an id, title and subtitle, optional JSON extras and tags,
 * mutable VoteData and an optional owning TimestampItem.
 */
package app.list

import app.builder.BuilderUtils
import org.json.JSONObject
import ru.zenvavo.client.model.VoteData

class VoteItem(
    val id: Long,
    val title: String,
    val subtitle: String,
    val extras: JSONObject?,
    val tags: List<Any>?,
    var voteData: VoteData,
    val owner: TimestampItem?
) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VoteItem) {
            return false
        }
        val other = other
        if (this.id != other.id) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.subtitle != other.subtitle) {
            return false
        }
        if (this.extras != other.extras) {
            return false
        }
        if (this.tags != other.tags) {
            return false
        }
        // owner is left out of both equals and hashCode, so two items that differ only in owner
        // are equal.
        return this.voteData == other.voteData
    }

    /**
     * Chains id, title and subtitle through BuilderUtils.combine, adds the extras hash, then for
     * tags and voteData multiplies by 31 before adding; each null contributes 0, and because
     * voteData is a var the result follows its current value.
     */
    override fun hashCode(): Int {
        return ((BuilderUtils.combine(
            BuilderUtils.combine(
                (31 * (this.id xor (this.id ushr 32)).toInt()),
                31,
                this.title),
            31,
            this.subtitle) + (this.extras?.hashCode() ?: 0)) * 31 + (this.tags?.hashCode()
            ?: 0)) * 31 + this.voteData.hashCode()
    }
}
