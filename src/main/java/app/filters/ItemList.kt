package app.filters

import java.util.AbstractList

/**
 * items is typed as java.util.AbstractList. Equality compares its elements.
 */
data class ItemList(val items: AbstractList<DataValue>) : DataValue {
    /** The cell closing a shortened strip (it opens the whole list). */
    object Empty : DataValue
}
