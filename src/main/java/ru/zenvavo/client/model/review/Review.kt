/*
 * Holds one review's fields and makes the review comparable and parcelable. equals and hashCode
 * use the same fields and both leave out the image, so equal reviews always hash alike.
 * writeToParcel sends every field, the image included, in a fixed order that ReviewCreator has to
 * read back in the same order. voteData is the only mutable field, and it takes part in both
 * equality and hashing, so replacing the votes changes the review's hash.
 */
package ru.zenvavo.client.model.review

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.zenvavo.client.model.StringPair
import ru.zenvavo.client.model.VoteData
import reviewparcel.ReviewCreator
import ru.zenvavo.feature.media.data.Media

open class Review(
    val id: Long,
    val name: String,
    val vars: JSONObject,
    val rate: Int,
    val combinedRate: Int,
    val ratings: StringPair,
    val category: StringPair,
    val platform: StringPair,
    var voteData: VoteData,
    val media: Media,
    val image: String?,
    val content: String,
    val createdAt: Long,
    val editedAt: Long?
) : Parcelable{

    // The image is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Review) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // JSONObject is compared through its JSON text, so two separately built objects with the
        // same text count as equal; hashCode hashes the same text to stay consistent.
        if (vars.toString() != other.vars.toString()) return false
        if (rate != other.rate) return false
        if (combinedRate != other.combinedRate) return false
        if (ratings != other.ratings) return false
        if (category != other.category) return false
        if (platform != other.platform) return false
        if (voteData != other.voteData) return false
        if (media != other.media) return false
        if (content != other.content) return false
        if (createdAt != other.createdAt) return false
        if (editedAt != other.editedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + vars.toString().hashCode()
        result = 31 * result + rate
        result = 31 * result + combinedRate
        result = 31 * result + ratings.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + voteData.hashCode()
        result = 31 * result + media.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (editedAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Final, so subclasses add nothing to the parcel; the nullable image and editedAt go through
     * writeValue, which records null as well as a value.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(vars.toString())
        parcel.writeInt(rate)
        parcel.writeInt(combinedRate)
        parcel.writeParcelable(ratings, flags)
        parcel.writeParcelable(category, flags)
        parcel.writeParcelable(platform, flags)
        parcel.writeParcelable(voteData, flags)
        parcel.writeParcelable(media, flags)
        parcel.writeValue(image)
        parcel.writeString(content)
        parcel.writeLong(createdAt)
        parcel.writeValue(editedAt)
    }

    final override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ReviewCreator()
    }
}
