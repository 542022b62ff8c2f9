/*
 * Wraps a Collection as a ListItem; data-class equality follows the wrapped collection.
 */
package app.relation

import ru.zenvavo.ui.collections.data.model.Collection

data class CollectionRelation(
    val collection: Collection
) : ListItem()
