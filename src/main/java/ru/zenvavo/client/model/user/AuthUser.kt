/*
 * Extends LibUser with a profile state, roles, teams and two nullable times, and keeps equality,
 * hashing and parceling in step with them. equals and isEquivalentTo compare arrays by content and
 * require the exact same class, and hashCode mixes in every field that equals checks. The parcel
 * holds LibUser's four fields first, so CREATOR reads them with LibUser.CREATOR before reading the
 * rest in write order.
 */
package ru.zenvavo.client.model.user

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat

import user.parcel.ItemState

import kotlin.Pair

import ru.zenvavo.client.model.team.Team

open class AuthUser(
    id: Long,
    username: String,
    avatar: String?,
    background: String?,
    open var profile: ItemState? = null,
    open val roles: Array<Pair<Int, String>>? = null,
    open val teams: Array<Team>? = null,
    var createdAt: Long? = null,
    var updatedAt: Long? = null
) : LibUser(id, username, avatar, background) {

    /** The plain user of this account (id, name, avatar, background), as the comment rows take it. */
    fun toUser(): LibUser = LibUser(id, username, avatar, background)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // LibUser.equals checks only the four base fields, so the remaining fields are compared
        // here.
        if (!super.equals(other)) return false

        other as AuthUser

        if (profile != other.profile) return false
        // Arrays have reference equality, so roles and teams use contentEquals once both sides are
        // known to be non-null; teams compare element by element with Team.equals.
        if (roles != null) {
            if (other.roles == null) return false
            if (!roles.contentEquals(other.roles)) return false
        } else if (other.roles != null) return false
        if (teams != null) {
            if (other.teams == null) return false
            if (!teams.contentEquals(other.teams)) return false
        } else if (other.teams != null) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + (roles?.contentHashCode() ?: 0)
        result = 31 * result + (teams?.contentHashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    // Same as equals, but the profile is not compared
    fun isEquivalentTo(user: AuthUser): Boolean {
        // Like equals, this requires the exact same class, and the creation and update times still
        // count.
        if (javaClass != user.javaClass) return false
        if (!super.equals(user)) return false

        if (roles != null) {
            if (user.roles == null) return false
            if (!roles.contentEquals(user.roles)) return false
        } else if (user.roles != null) return false
        if (teams != null) {
            if (user.teams == null) return false
            if (!teams.contentEquals(user.teams)) return false
        } else if (user.teams != null) return false
        if (createdAt != user.createdAt) return false
        if (updatedAt != user.updatedAt) return false

        return true
    }

    /**
     * Writes the four base fields, then profile, roles, teams and the two times, in the order
     * [CREATOR] reads them; LibUserExtended writes its own fields after these. A role count of -1
     * stands for no roles.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // writeParcelable and writeParcelableArray record null themselves, so profile and teams
        // need no count of their own.
        parcel.writeParcelable(profile, flags)
        parcel.writeInt(roles?.size ?: -1)
        roles?.forEach {
            parcel.writeInt(it.first)
            parcel.writeString(it.second)
        }
        parcel.writeParcelableArray(teams, flags)
        parcel.writeValue(createdAt)
        parcel.writeValue(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthUser> = object : Parcelable.Creator<AuthUser> {
            override fun createFromParcel(source: Parcel): AuthUser {
                // The class loader lets the nested profile and team objects be found by class name
                // while reading.
                val loader = AuthUser::class.java.classLoader
                val user = LibUser.CREATOR.createFromParcel(source)
                val profile = ParcelCompat.readParcelable(source, loader, ItemState::class.java)
                // A negative count gives null roles; each role is read as its Int and then its
                // String, as writeToParcel wrote it.
                val roles = source.readInt().takeIf { it >= 0 }?.let { size ->
                    Array(size) { Pair(source.readInt(), source.readString()!!) }
                }
                // The array read back is copied into a new Array<Team>, casting each element,
                // since the field needs that element type.
                val teams = ParcelCompat.readParcelableArrayTyped(source, loader, Team::class.java)
                    ?.let { read -> Array(read.size) { read[it] as Team } }
                // The two readValue calls run in argument order, giving createdAt and then
                // updatedAt, as they were written.
                return AuthUser(
                    user.id, user.username, user.avatar, user.background, profile, roles, teams,
                    source.readValue(loader) as Long?, source.readValue(loader) as Long?
                )
            }

            override fun newArray(size: Int): Array<AuthUser?> = arrayOfNulls(size)
        }
    }
}
