/*
 * A parcelable pair of a moderation id and an optional label. The creator reads the long and then
 * the string in the order writeToParcel writes them, and a null label survives the round trip.
 */
package ru.zenvavo.client.model

import android.os.Parcel
import android.os.Parcelable

data class Moderation(
        val id: Long,
        val label: String?
): Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                        writeLong(id)
                        writeString(label)
                }
        }

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<Moderation> = object : Parcelable.Creator<Moderation> {
                        override fun createFromParcel(source: Parcel) = Moderation(
                                source.readLong(),
                                source.readString()
                        )

                        override fun newArray(size: Int) = arrayOfNulls<Moderation>(size)
                }
        }
}
