package app.ui.delegates4

import ru.zenvavo.ui.collections.data.model.Collection

// Wrapper for Collection models to include tags to bind to item
class CollectionWithTags(
        val collection: Collection,
        val tags: Array<String>?
) : CollectionItem {

    /**
     * Tag arrays are compared by content, not reference. Two null arrays compare equal, and null
     * hashes as 0.
     */
    override fun equals(other: Any?) = other is CollectionWithTags
            && other.collection == collection
            && other.tags.contentEquals(tags)

    override fun hashCode() = collection.hashCode() * 31 + (tags?.contentHashCode() ?: 0)
}
