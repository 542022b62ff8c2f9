/*
 * Row for a collection whose identity is the collection alone. The keys array is carried along but
 * ignored by equals and hashCode.
 */
package ui.home.model

import ru.zenvavo.ui.collections.data.model.Collection

class CollectionItem(val collection: Collection, val keys: Array<String>?) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionItem) return false

        if (collection != other.collection) return false

        return true
    }

    override fun hashCode(): Int {
        return collection.hashCode()
    }

}
