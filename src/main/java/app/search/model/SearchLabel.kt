/*
 * Holds no state, so every instance equals every other and all share one fixed hash.
 */
package app.search.model

class SearchLabel : SearchItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SearchLabel
        return true
    }

    override fun hashCode(): Int {
        return 1227691397
    }
}
