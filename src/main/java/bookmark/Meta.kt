/*
 * Bookmark counters plus an optional comment. The hand-written hashCode folds the comment first,
 * with null as 0, then each counter, using multiplier 31.
 */
package bookmark

data class Meta(
        val itemNumber: Int,
        val totalNumber: Int,
        val notes: Int,
        val comment: String?
) {
    override fun hashCode(): Int =
            (((comment?.hashCode() ?: 0) * 31 + itemNumber) * 31 + totalNumber) * 31 + notes

    override fun toString(): String =
            "Meta(comment=$comment, itemNumber=$itemNumber, totalNumber=$totalNumber, notes=$notes)"
}
