/*
 * List item with an id, label, count and optional timestamp; equals compares all four fields and
 * hashCode mixes the same four, so the two stay consistent.
 */
package app.list

import app.builder.BuilderUtils

class TimestampItem(
    val id: Long,
    val label: String,
    val count: Int,
    val timestamp: Long?
) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TimestampItem) {
            return false
        }
        val other = other
        if (this.id != other.id) {
            return false
        }
        if (this.label != other.label) {
            return false
        }
        if (this.count != other.count) {
            return false
        }
        // Nullable comparison, so two items with null timestamps are equal on this field.
        return this.timestamp == other.timestamp
    }

    /**
     * Starts from 31 times the id folded to an Int by XOR of its high and low 32 bits, adds the
     * label through BuilderUtils.combine, then adds count, multiplies by 31 and adds the timestamp
     * hash, a null timestamp giving 0.
     */
    override fun hashCode(): Int {
        return ((BuilderUtils.combine(
            (31 * (this.id xor (this.id ushr 32)).toInt()),
            31,
            this.label) + this.count) * 31) + (this.timestamp?.hashCode() ?: 0)
    }
}
