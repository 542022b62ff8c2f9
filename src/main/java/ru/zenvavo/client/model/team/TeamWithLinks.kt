/*
 * Extends a team with optional homepage, twitter and discord links, adding them to equality,
 * hashing and the parcel after the four Team fields.
 */
package ru.zenvavo.client.model.team

import android.os.Parcel
import android.os.Parcelable

open class TeamWithLinks(
    id: Long,
    slugUrl: String,
    name: String,
    cover: String,
    val homepage: String?,
    val twitter: String?,
    val discord: String?
) : Team(id, slugUrl, name, cover) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Team.equals, reached through super, still requires the exact same class, so a
        // TeamWithLinks never equals a TeamExtended.
        if (other !is TeamWithLinks) return false
        if (!super.equals(other)) return false

        if (homepage != other.homepage) return false
        if (twitter != other.twitter) return false
        if (discord != other.discord) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (homepage?.hashCode() ?: 0)
        result = 31 * result + (twitter?.hashCode() ?: 0)
        result = 31 * result + (discord?.hashCode() ?: 0)
        return result
    }

    /** Writes what Team writes, then the three links in the order [CREATOR] reads them. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(homepage)
        parcel.writeString(twitter)
        parcel.writeString(discord)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamWithLinks> = object : Parcelable.Creator<TeamWithLinks> {
            override fun createFromParcel(source: Parcel): TeamWithLinks {
                // Team.CREATOR consumes the four base fields first, so the reads below start at
                // homepage; only the base fields are copied from it into a new TeamWithLinks.
                val team = Team.CREATOR.createFromParcel(source)
                // The three reads run left to right as arguments, in the homepage, twitter,
                // discord order that writeToParcel uses.
                return TeamWithLinks(
                    team.id, team.slugUrl, team.name, team.cover,
                    source.readString(), source.readString(), source.readString()
                )
            }

            override fun newArray(size: Int): Array<TeamWithLinks?> = arrayOfNulls(size)
        }
    }
}
