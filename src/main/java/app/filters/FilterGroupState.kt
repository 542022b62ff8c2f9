/*
 * Holds a filter group's title, optional default filter and filter array, plus a mutable selected
 * flag declared outside the constructor. Equality and hashing are written by hand so that the
 * array is compared by its content and selected is included.
 */
package app.filters

import ru.zenvavo.client.model.filter.IndependentFilter

data class FilterGroupState(
    val title: String?,
    val defaultFilter: IndependentFilter?,
    val filters: Array<IndependentFilter>?
) : DataValue {

    /**
     * Because this is mutable and feeds both equals and hashCode, changing it while the object is
     * a hash key changes its hash.
     */
    var selected: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterGroupState) return false
        if (title != other.title) return false
        if (defaultFilter != other.defaultFilter) return false
        if (filters != null) {
            if (other.filters == null) return false
            if (!filters.contentEquals(other.filters)) return false
        } else if (other.filters != null) return false
        return selected == other.selected
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (defaultFilter?.hashCode() ?: 0)
        result = 31 * result + (filters?.contentHashCode() ?: 0)
        // constant term, equal to false.hashCode()
        result = 31 * result + 1237
        result = 31 * result + selected.hashCode()
        return result
    }
}
