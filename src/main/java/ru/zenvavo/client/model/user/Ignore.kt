package ru.zenvavo.client.model.user

import android.os.Parcel
import android.os.Parcelable

import parcel.ParcelCreator

/**
 * This is a data class with var properties. equals and hashCode cover all four, so mutating one
 * changes the hash of a stored instance.
 */
data class Ignore(
    var id: Long?,
    var comment: String?,
    var blockedByUser: Boolean,
    var isBlocked: Boolean
) : Parcelable {
    /** The viewer ignores this user (status "blocked_by_user"), so the ignore can be lifted by [id]. */
    val active: Boolean get() = blockedByUser

    /** The note stored with the ignore. */
    val reason: String? get() = comment

    /** The note stored with the ignore (the ignore list's name for it). */
    val name: String? get() = comment

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 0 means there is no id. 1 is followed by the id as a long.
        id.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        dest.writeString(comment)
        dest.writeInt(if (blockedByUser) 1 else 0)
        dest.writeInt(if (isBlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ignore> = ParcelCreator(4)
    }
}
