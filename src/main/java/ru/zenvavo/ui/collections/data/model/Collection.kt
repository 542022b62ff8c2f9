package ru.zenvavo.ui.collections.data.model

import android.os.Parcel
import android.os.Parcelable
import collection.CollectionCreator
import ru.zenvavo.client.model.VoteData

/**
 * followersCount and vote are vars included in equals and hashCode. Mutating them changes the hash
 * of a stored instance.
 */
open class Collection(
    val id: Long,
    val title: String,
    val itemsCount: Int,
    val description: String,
    var followersCount: Int,
    val viewsCount: Int,
    val commentsCount: Int,
    val createdAt: Long,
    val isPublic: Boolean,
    val isFavorite: Boolean,
    val isOwner: Boolean,
    var vote: VoteData?,
) : Parcelable {

    /** The collection is for adults (the API's "adult", which the parsers pass as [isPublic]). */
    val adult: Boolean get() = isPublic

    /** The site of the collection (the API's "site_id", which the parsers pass as [description]). */
    val sourceId: String get() = description

    /** When the collection was made (the API's "created_at"): [createdAt] under the name its header row reads. */
    val timestamp: Long get() = createdAt

    /** The collection's titles (the API's "items_count", which the parsers pass as [commentsCount]). */
    val itemCount: Int get() = commentsCount

    /** The collection's views (the API's "views", which the parsers pass as [itemsCount]). */
    val viewCount: Int get() = itemsCount

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Collection) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (itemsCount != other.itemsCount) return false
        if (description != other.description) return false
        if (followersCount != other.followersCount) return false
        if (viewsCount != other.viewsCount) return false
        if (commentsCount != other.commentsCount) return false
        if (createdAt != other.createdAt) return false
        if (isPublic != other.isPublic) return false
        if (isFavorite != other.isFavorite) return false
        if (isOwner != other.isOwner) return false
        if (vote != other.vote) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + itemsCount
        result = 31 * result + description.hashCode()
        result = 31 * result + followersCount
        result = 31 * result + viewsCount
        result = 31 * result + commentsCount
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + isPublic.hashCode()
        result = 31 * result + isFavorite.hashCode()
        result = 31 * result + isOwner.hashCode()
        result = 31 * result + (vote?.hashCode() ?: 0)
        return result
    }

    /**
     * This method is final, so subclasses such as ExtendedCollection cannot add their own fields.
     * A parcelled ExtendedCollection carries only the fields written here.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt(itemsCount)
        parcel.writeString(description)
        parcel.writeInt(followersCount)
        parcel.writeInt(viewsCount)
        parcel.writeInt(commentsCount)
        parcel.writeLong(createdAt)
        // Booleans are written as one byte each, 1 for true and 0 for false, in the order
        // isPublic, isFavorite, isOwner. The reader must decode them in that same order.
        parcel.writeByte((if (isPublic) 1 else 0).toByte())
        parcel.writeByte((if (isFavorite) 1 else 0).toByte())
        parcel.writeByte((if (isOwner) 1 else 0).toByte())
        // vote may be null. writeParcelable records it with its class name, so it must be read
        // back with readParcelable.
        parcel.writeParcelable(vote, flags)
    }

    final override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = CollectionCreator()
    }
}
