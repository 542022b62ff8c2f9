/*
 * Two items with the same collection but different selected flags are unequal, so toggling
 * selection yields a distinct item.
 */
package app.ui.delegates4

import ru.zenvavo.ui.collections.data.model.ExtendedCollection

// Wrapper for ExtendedCollection models to include selected state
class ExtendedCollectionItem(
        val collection: ExtendedCollection,
        val selected: Boolean
) : CollectionItem {

    override fun equals(other: Any?) = other is ExtendedCollectionItem
            && other.collection == collection
            && other.selected == selected

    /**
     * The flag hashes to 1231 for true and 1237 for false, so toggling shifts the hash by 6.
     */
    override fun hashCode() = collection.hashCode() * 31 + selected.hashCode()
}
