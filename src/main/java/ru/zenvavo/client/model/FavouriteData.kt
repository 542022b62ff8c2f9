/*
 * A parcelable record of a source, identified by id and type, with a mutable subscription flag and
 * an optional relation object. The creator reads id, type and flag back in the order writeToParcel
 * writes them, so relation is null after unparcelling.
 */
package ru.zenvavo.client.model

import android.os.Parcel
import android.os.Parcelable

data class FavouriteData(
        val sourceId: Long,
        val sourceType: String,
        var isSubscribed: Boolean,
        val relation: Any? = null
): Parcelable {
        /**
         * Takes the type before the id; relation defaults to null.
         */
        constructor(sourceType: String, sourceId: Long, isSubscribed: Boolean) : this(sourceId, sourceType, isSubscribed)

        override fun describeContents(): Int = 0

        // The relation is not written to the parcel
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(sourceId)
                parcel.writeString(sourceType)
                // The flag is stored as one byte; on reading, any nonzero byte becomes true.
                parcel.writeByte(if (isSubscribed) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<FavouriteData> {
                override fun createFromParcel(parcel: Parcel): FavouriteData = FavouriteData(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readByte() != 0.toByte()
                )

                override fun newArray(size: Int): Array<FavouriteData?> = arrayOfNulls(size)

                /**
                 * Copies only id, type and flag, so the copy's relation is null and it equals a
                 * data-class original only if that original's relation was null.
                 */
                fun copy(data: FavouriteData) = FavouriteData(data.sourceId, data.sourceType, data.isSubscribed)
        }
}
