/*
 * Holds a user's full profile on top of the AuthUser fields and passes it between Android
 * components as a Parcelable. Writing runs AuthUser's writeToParcel first and then appends this
 * class's extra fields. Reading mirrors that: it builds an AuthUser from the front of the parcel
 * with that class's creator, then reads the same extras in the same sequence. A field added on the
 * write side must be read at the matching position, or every later read shifts.
 */
package ru.zenvavo.client.model.user

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import kotlin.Pair
import user.parcel.ItemState
import ru.zenvavo.client.model.team.Team

/**
 * Equality and hashing also use the results of AuthUser's equals and hashCode, so two instances
 * match only when the base check and every field here agree.
 */
data class LibUserExtended(
    override val id: Long,
    override var username: String,
    override var avatar: String?,
    val email: String?,
    var premium: ItemState?,
    override val roles: Array<Pair<Int, String>>?,
    override val teams: Array<Team>?,
    override var background: String?,
    val createdAt2: String?,
    var about: String?,
    var gender: Pair<Int, String>?,
    val pointInfo: PointInfo?,
    val friendship: Friendship?,
    var ignore: Ignore?,
    val lastOnlineAt: Long?
) : AuthUser(
    id,
    username,
    avatar,
    email,
    premium,
    roles,
    teams
) {
    // Includes the base user's state; arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a LibUserExtended never equals a plain AuthUser or another
        // subclass, even when the shared fields match.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LibUserExtended

        if (id != other.id) return false
        if (username != other.username) return false
        if (avatar != other.avatar) return false
        if (email != other.email) return false
        if (premium != other.premium) return false
        // Arrays use contentEquals because == on arrays compares references. A null array matches
        // only another null array.
        if (roles != null) {
            if (other.roles == null) return false
            if (!roles.contentEquals(other.roles)) return false
        } else if (other.roles != null) return false
        if (teams != null) {
            if (other.teams == null) return false
            if (!teams.contentEquals(other.teams)) return false
        } else if (other.teams != null) return false
        if (background != other.background) return false
        if (createdAt2 != other.createdAt2) return false
        if (about != other.about) return false
        if (gender != other.gender) return false
        if (pointInfo != other.pointInfo) return false
        if (friendship != other.friendship) return false
        if (ignore != other.ignore) return false
        if (lastOnlineAt != other.lastOnlineAt) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from AuthUser's hash and mixes in each field with the multiply-by-31 step. Arrays
        // use contentHashCode so that equal contents give equal hashes, as equals requires.
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (premium?.hashCode() ?: 0)
        result = 31 * result + (roles?.contentHashCode() ?: 0)
        result = 31 * result + (teams?.contentHashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (createdAt2?.hashCode() ?: 0)
        result = 31 * result + (about?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (pointInfo?.hashCode() ?: 0)
        result = 31 * result + (friendship?.hashCode() ?: 0)
        result = 31 * result + (ignore?.hashCode() ?: 0)
        result = 31 * result + (lastOnlineAt?.hashCode() ?: 0)
        return result
    }

    /** Writes what AuthUser writes, then the fields of this class in the order [CREATOR] reads them. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(email)
        // Premium, pointInfo, friendship and ignore go through writeParcelable, which records the
        // object's class so the reader can rebuild it or get back null.
        parcel.writeParcelable(premium, flags)
        parcel.writeString(createdAt2)
        parcel.writeString(about)
        // A leading 0 or 1 marks whether the gender's id and label follow
        val gender = gender
        parcel.writeInt(if (gender == null) 0 else 1)
        if (gender != null) {
            parcel.writeInt(gender.first)
            parcel.writeString(gender.second)
        }
        parcel.writeParcelable(pointInfo, flags)
        parcel.writeParcelable(friendship, flags)
        parcel.writeParcelable(ignore, flags)
        // writeValue writes a type tag first, so a null Long comes back as null and a value comes
        // back as a Long.
        parcel.writeValue(lastOnlineAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibUserExtended> = object : Parcelable.Creator<LibUserExtended> {
            /**
             * The AuthUser part is read by its own creator; profile and the two times are set on
             * the result as they were written.
             */
            override fun createFromParcel(source: Parcel): LibUserExtended {
                // This class loader is passed to each nested read so the Parcelable classes stored
                // in the parcel can be resolved.
                val loader = LibUserExtended::class.java.classLoader
                // This reads everything super.writeToParcel wrote. Every read below must start
                // exactly where that part ends.
                val user = AuthUser.CREATOR.createFromParcel(source)
                return LibUserExtended(
                    id = user.id,
                    username = user.username,
                    avatar = user.avatar,
                    email = source.readString(),
                    premium = ParcelCompat.readParcelable(source, loader, ItemState::class.java),
                    roles = user.roles,
                    teams = user.teams,
                    background = user.background,
                    createdAt2 = source.readString(),
                    about = source.readString(),
                    gender = if (source.readInt() == 0) null
                        else Pair(source.readInt(), source.readString()!!),
                    pointInfo = ParcelCompat.readParcelable(source, loader, PointInfo::class.java),
                    friendship = ParcelCompat.readParcelable(source, loader, Friendship::class.java),
                    ignore = ParcelCompat.readParcelable(source, loader, Ignore::class.java),
                    lastOnlineAt = source.readValue(loader) as Long?
                ).apply {
                    // profile, createdAt and updatedAt are not constructor parameters here, so
                    // they are copied from the decoded AuthUser after construction.
                    profile = user.profile
                    createdAt = user.createdAt
                    updatedAt = user.updatedAt
                }
            }

            // Parcelable.Creator needs this for typed arrays. Each slot starts as null.
            override fun newArray(size: Int): Array<LibUserExtended?> = arrayOfNulls(size)
        }
    }
}
