/*
 * A history row holding a search query string, compared and hashed by that query alone.
 */
package app.adapters2

class QueryItem(var query: String?) : HistoryItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryItem) return false
        if (query != other.query) return false
        return true
    }

    override fun hashCode(): Int {
        // A null query hashes to 0. Because query is a var that drives this hash, it must not
        // change while the item sits in a hash-based collection.
        return query?.hashCode() ?: 0
    }
}
