/*
 * A show-more control described by an offset and a count. Its expanded state is left out of
 * equality.
 */
package app.search.model

class SearchShowMore(
    @JvmField val offset: Int,
    @JvmField val count: Int,
    var isExpanded: Boolean,
) : SearchItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchShowMore
        if (offset != other.offset) return false
        if (count != other.count) return false
        // isExpanded is deliberately not compared, so toggling it keeps the row equal to its
        // earlier self.
        return true
    }

    override fun hashCode(): Int {
        var result = offset
        // For offset 10 and count 5 this gives 31 * 10 + 5 = 315.
        result = 31 * result + count
        return result
    }
}
