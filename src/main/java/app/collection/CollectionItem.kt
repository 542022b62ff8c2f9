/*
 * One saved collection entry: its id, item type and 1-based position.
 */
package app.collection

class CollectionItem(
    val id: Long,
    val type: String,
    val index: Int,
)
