/*
 * Holds the friendship state with another user and writes it to a parcel; as a data class, its
 * equality covers all five fields.
 */
package ru.zenvavo.client.model.user

import android.os.Parcel
import android.os.Parcelable

import parcel.ParcelCreator

data class Friendship(
    val id: Long?,
    val comment: String?,
    val isAwaitingConfirmation: Boolean,
    val isFriend: Boolean,
    val isRequested: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 1 or 0 marks whether an id follows, since writeLong cannot record null;
        // booleans are written as 1 or 0 ints.
        id.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        dest.writeString(comment)
        dest.writeInt(if (isAwaitingConfirmation) 1 else 0)
        dest.writeInt(if (isFriend) 1 else 0)
        dest.writeInt(if (isRequested) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Friendship> = ParcelCreator(3)
    }
}
