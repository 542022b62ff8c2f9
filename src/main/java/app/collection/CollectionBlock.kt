package app.collection

import java.util.Locale
import java.util.UUID
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media

class CollectionBlock(
    val uuid: String,
    var title: String?,
    var items: List<Any>?,
) {

    /**
     * A new block gets a random lowercase UUID as its identity.
     */
    constructor() : this(UUID.randomUUID().toString().lowercase(Locale.ROOT), null, ArrayList())

    /** The block as the save request sends it (see [copyWithIndexedItems]). */
    fun serialize(): CollectionBlock = copyWithIndexedItems()

    /** Copy whose items are reduced to media and people, numbered from 1. */
    fun copyWithIndexedItems(): CollectionBlock {
        // Positions come from the original list, so skipped items leave gaps: [Media, other,
        // Person] gives 1 and 3.
        val indexedItems = items?.mapIndexedNotNull { index, item ->
            val position = index + 1
            when (item) {
                // A title's item_type is its model ("manga", "anime"), which the collection's parse
                // reads back as a title; its type is only the label shown ("Манга").
                is Media -> CollectionItem(item.timestamp, item.model, position)
                is Person -> CollectionItem(item.id, item.model, position)
                else -> null
            }
        }?.takeIf { it.isNotEmpty() }
        return CollectionBlock(uuid, title, indexedItems)
    }

    /**
     * Equality compares uuid, title and items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CollectionBlock
        if (uuid != other.uuid) return false
        if (title != other.title) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }
}
