/*
 * Extends a collection with a slug, summary, tag and item lists, an owner, and a like flag.
 * Equality and hashing build on Collection's and then add these fields, and type and persons
 * expose slug and tags under other names.
 */
package ru.zenvavo.ui.collections.data.model

import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser

class ExtendedCollection(
    id: Long,
    title: String,
    itemsCount: Int,
    description: String,
    followersCount: Int,
    viewsCount: Int,
    commentsCount: Int,
    createdAt: Long,
    isPublic: Boolean,
    isFavorite: Boolean,
    isOwner: Boolean,
    vote: VoteData?,
    val slug: String,
    val summary: String?,
    val tags: List<*>?,
    val user: LibUser,
    var isLiked: Boolean,
    val items: List<*>?,
) : Collection(
    id = id,
    title = title,
    itemsCount = itemsCount,
    description = description,
    followersCount = followersCount,
    viewsCount = viewsCount,
    commentsCount = commentsCount,
    createdAt = createdAt,
    isPublic = isPublic,
    isFavorite = isFavorite,
    isOwner = isOwner,
    vote = vote
) {

    /** The collection type key (the API's "type", which the parser passes as [slug]). */
    val type: String get() = slug

    /** The attachments of the description (the API's "attachments", passed as [tags]). */
    val persons: List<*>? get() = tags

    /**
     * The type check means an ExtendedCollection never equals a plain Collection from this side.
     * super.equals then compares all of the base fields before the added ones are checked.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtendedCollection) return false
        if (!super.equals(other)) return false
        if (slug != other.slug) return false
        if (summary != other.summary) return false
        if (tags != other.tags) return false
        if (user != other.user) return false
        if (isLiked != other.isLiked) return false
        if (items != other.items) return false
        return true
    }

    /**
     * Starts from the base hash so that every field that counts in equals also counts here. Null
     * lists and a null summary each add 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + user.hashCode()
        // isLiked is a var, so toggling a like changes the hash of an instance already stored in a
        // hash-based collection.
        result = 31 * result + isLiked.hashCode()
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }
}
