/*
 * A content block of text formats with optional attributes and an enabled flag, compared by value
 * across all three fields.
 */
package app.model

class SpanData(
    val payload: List<TextFormat>?,
    val attributes: Map<*, *>? = null,
    val enabled: Boolean = true
) : ContentBlock {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is SpanData) {
            return false
        } else if (this.payload != other.payload) {
            return false
        } else if (this.attributes != other.attributes) {
            return false
        } else {
            return this.enabled == other.enabled
        }
    }

    /**
     * Hashes the same three fields equals compares, with a null field counting as 0.
     */
    override fun hashCode(): Int {
        // For example, a null payload and null attributes with enabled true give (0*31+0)*31 plus
        // 1231, which is 1231.
        return ((if (this.payload != null) this.payload.hashCode() else 0) * 31 + (if (this.attributes != null) this.attributes.hashCode() else 0)) * 31 + this.enabled.hashCode()
    }
}
