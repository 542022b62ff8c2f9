/*
 * A Person with extra profile data: nickname, bio, favourite, credits as (Int, String) pairs and
 * optional scores. equals and hashCode extend Person's with these fields and compare the arrays by
 * content. Person's toJson and writeToParcel are final, so both write only the base fields.
 */
package ru.zenvavo.client.model.person

import kotlin.Pair
import ru.zenvavo.client.model.FavouriteData

class ExtendedPerson(
        id: Long,
        name: String,
        slugUrl: String,
        cover: String?,
        model: String,
        val nickname: String?,
        val bio: String?,
        var favourite: FavouriteData?,
        var credits: Array<Pair<Int, String>>?,

        val scores: Array<Int>? = null
): Person(id, name, slugUrl, cover, model) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ExtendedPerson) return false
                // The base check compares id, name, slugUrl and cover; model is not part of it.
                if (!super.equals(other)) return false

                if (nickname != other.nickname) return false
                if (bio != other.bio) return false
                if (favourite != other.favourite) return false
                // Arrays need contentEquals because == on arrays compares identity; two null
                // arrays match, and exactly one null does not.
                if (credits != null) {
                        if (other.credits == null) return false
                        if (!credits.contentEquals(other.credits)) return false
                } else if (other.credits != null) return false

                if (scores != null) {
                        if (other.scores == null) return false
                        if (!scores.contentEquals(other.scores)) return false
                } else if (other.scores != null) return false

                return true
        }

        override fun hashCode(): Int {
                var result = super.hashCode()
                result = 31 * result + (nickname?.hashCode() ?: 0)
                result = 31 * result + (bio?.hashCode() ?: 0)
                result = 31 * result + (favourite?.hashCode() ?: 0)
                // contentHashCode pairs with the contentEquals used above, so equal persons get
                // equal hashes.
                result = 31 * result + (credits?.contentHashCode() ?: 0)
                result = 31 * result + (scores?.contentHashCode() ?: 0)
                return result
        }
}
