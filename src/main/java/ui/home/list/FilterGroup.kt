/*
 * Pairs a ContentFilter with an optional items list and gives the pair value equality, so two
 * groups match only when both the filter and the items are equal.
 */
package ui.home.list

import model.ContentFilter

class FilterGroup(val filter: ContentFilter, var items: ArrayList<*>?) : CommentResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterGroup) return false

        if (filter != other.filter) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filter.hashCode()
        // constant part of the hash, the same for every group
        result = 31 * result + 98240899
        // A null items list adds 0, so two groups with null items hash alike, as equals also
        // treats them as equal.
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

}
