/*
 * Holds a review together with its author, tags, images and a hidden flag, and extends the base
 * review's equality and hashing with those four fields. Review's writeToParcel is final, so this
 * class cannot change what is written to a parcel.
 */
package ru.zenvavo.client.model.review

import org.json.JSONObject

import ru.zenvavo.client.model.StringPair
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media

class ExtendedReview(
    id: Long,
    name: String,
    vars: JSONObject,
    rate: Int,
    combinedRate: Int,
    ratings: StringPair,
    category: StringPair,
    platform: StringPair,
    voteData: VoteData,
    media: Media,
    image: String?,
    content: String,
    createdAt: Long,
    editedAt: Long?,
    val user: LibUser,
    val tags: List<*>?,
    val images: List<*>?,
    val hidden: Boolean
) : Review(
    id, name, vars, rate, combinedRate, ratings, category, platform, voteData, media, image, content, createdAt, editedAt
) {
    /**
     * Equal only when the other object is also an ExtendedReview, the base review fields match
     * (image left out, as in Review) and the four extra fields match; tags and images are compared
     * as lists.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtendedReview) return false
        if (!super.equals(other)) return false

        if (images != other.images) return false
        if (tags != other.tags) return false
        if (hidden != other.hidden) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Starts from the base review's hash so it agrees with equals, which checks the base fields
     * first.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + hidden.hashCode()
        result = 31 * result + user.hashCode()
        return result
    }
}
