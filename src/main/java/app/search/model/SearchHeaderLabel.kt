/*
 * A search header row identified only by its index.
 */
package app.search.model

class SearchHeaderLabel(val index: Int) : SearchItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchHeaderLabel
        if (index != other.index) return false
        return true
    }

    override fun hashCode(): Int {
        // The index itself serves as the hash, so headers 0 and 1 hash to 0 and 1.
        return index
    }
}
