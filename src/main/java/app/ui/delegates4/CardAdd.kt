/*
 * A list item holding a from and a to value, equal when both match. Its hash for (1, 2) is 1*31+2
 * = 33.
 */
package app.ui.delegates4

class CardAdd(
        val from: Int,
        val to: Int
) : CollectionItem {

    override fun equals(other: Any?) = other is CardAdd
            && other.from == from
            && other.to == to

    override fun hashCode() = from * 31 + to
}
