/*
 * Defines a show-more item whose equality depends only on count. Its hash is count itself.
 */
package app.binding2

class ShowMoreItem(val count: Int) : MarkerInterface {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShowMoreItem

        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        return count
    }
}
