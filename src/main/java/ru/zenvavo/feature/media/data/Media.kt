/*
 * Describes one media entry (names, links, rating, type, source and a timestamp) and writes every
 * field into a Parcel. Equality and hashing use all nine fields, including the mutable timestamp.
 */
package ru.zenvavo.feature.media.data

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator

/**
 * When year is not passed, it defaults to the hash of slugUrl rather than a calendar year; for
 * example, an empty slugUrl gives 0.
 */
open class Media(
    val name: String = "",
    val imageUrl: String = "",
    val slugUrl: String,
    val rating: String = "",
    val type: String = "",
    val model: String,
    val sourceId: String,
    var timestamp: Long,
    val year: Int = slugUrl.hashCode()
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Media) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (slugUrl != other.slugUrl) return false
        if (rating != other.rating) return false
        if (type != other.type) return false
        if (model != other.model) return false
        if (sourceId != other.sourceId) return false
        // Because timestamp is a var, changing it after an entry is stored in a hash-based set or
        // map changes both equals and hashCode for that entry.
        if (timestamp != other.timestamp) return false
        return year == other.year
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + slugUrl.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + year
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here (seven strings, a long, then an int) is the layout any reader of this
     * Parcel has to follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeString(slugUrl)
        dest.writeString(rating)
        dest.writeString(type)
        dest.writeString(model)
        dest.writeString(sourceId)
        dest.writeLong(timestamp)
        dest.writeInt(year)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator<Media>(0)
    }
}
