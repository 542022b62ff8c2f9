/*
 * Adds a background, a description, an owner array and an integer array subManga to a team with
 * links, and carries them through equality, hashing and parcels. Arrays are compared and hashed by
 * content. The parcel format appends the new fields after what TeamWithLinks writes, so CREATOR
 * first reuses TeamWithLinks.CREATOR and then reads the rest.
 */
package ru.zenvavo.client.model.team

import android.os.Parcel
import android.os.Parcelable
import kotlin.Pair

class TeamExtended(
    id: Long,
    slugUrl: String,
    name: String,
    cover: String,
    homepage: String?,
    twitter: String?,
    discord: String?,
    val background: String,
    val description: String?,
    var owners: Array<Pair<Int, String>>?,
    val subManga: Array<Int>?
) : TeamWithLinks(id, slugUrl, name, cover, homepage, twitter, discord) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeamExtended) return false
        if (!super.equals(other)) return false

        if (background != other.background) return false
        if (description != other.description) return false
        // Arrays have reference equality, so owners and subManga are compared with contentEquals
        // once their nullness matches; owner pairs compare by both values.
        if (owners != null) {
            if (other.owners == null) return false
            if (!owners.contentEquals(other.owners)) return false
        } else if (other.owners != null) return false
        if (subManga != null) {
            if (other.subManga == null) return false
            if (!subManga.contentEquals(other.subManga)) return false
        } else if (other.subManga != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals used in equals.
        result = 31 * result + (owners?.contentHashCode() ?: 0)
        result = 31 * result + (subManga?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Writes what TeamWithLinks writes, then background, description, owners and subManga in the
     * order [CREATOR] reads them. A count of -1 stands for a missing array.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(background)
        parcel.writeString(description)
        // owners is a var, so a local copy makes the count and the elements come from one array.
        val owners = owners
        // Example: two owners write 2, then the Int and String of each pair; null writes -1 and
        // nothing else.
        parcel.writeInt(owners?.size ?: -1)
        owners?.forEach {
            parcel.writeInt(it.first)
            parcel.writeString(it.second)
        }
        parcel.writeInt(subManga?.size ?: -1)
        subManga?.forEach { parcel.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamExtended> = object : Parcelable.Creator<TeamExtended> {
            override fun createFromParcel(source: Parcel): TeamExtended {
                // Reads the seven fields TeamWithLinks writes, leaving the parcel positioned at
                // background.
                val team = TeamWithLinks.CREATOR.createFromParcel(source)
                // Arguments are evaluated left to right, matching the write order; a negative
                // count gives a null array and 0 an empty one, so null and empty round-trip
                // distinctly.
                return TeamExtended(
                    team.id, team.slugUrl, team.name, team.cover, team.homepage, team.twitter, team.discord,
                    source.readString()!!,
                    source.readString(),
                    source.readInt().takeIf { it >= 0 }?.let { size ->
                        Array(size) { Pair(source.readInt(), source.readString()!!) }
                    },
                    source.readInt().takeIf { it >= 0 }?.let { size -> Array(size) { source.readInt() } }
                )
            }

            override fun newArray(size: Int): Array<TeamExtended?> = arrayOfNulls(size)
        }
    }
}
