/*
 * A Media subclass that adds the image's width and height. The constructor accepts nullable
 * strings but applies !! to each before passing it to Media, so any null throws. writeToParcel
 * appends the two ints after the base fields. createFromParcel reads seven strings and a long
 * before the ints, so it relies on the base writing its fields in constructor order.
 */
package ru.zenvavo.client.model.media

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.feature.media.data.Media

class CompactMedia(
        name: String?,
        imageUrl: String?,
        slugUrl: String?,
        rating: String?,
        type: String?,
        model: String?,
        sourceId: String?,
        timestamp: Long,

        val width: Int,
        val height: Int
): Media(name!!, imageUrl!!, slugUrl!!, rating!!, type!!, model!!, sourceId!!, timestamp), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The base fields must go first, since the creator reads them before width and
                // height; reordering would shift every later read.
                super.writeToParcel(parcel, flags)
                parcel.run {
                        writeInt(width)
                        writeInt(height)
                }
        }

        companion object CREATOR : Parcelable.Creator<CompactMedia> {
                /**
                 * Each readString may return null, and the constructor's !! turns that into a
                 * NullPointerException.
                 */
                override fun createFromParcel(parcel: Parcel) = CompactMedia(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),

                        parcel.readInt(),
                        parcel.readInt(),
                )

                override fun newArray(size: Int) = arrayOfNulls<CompactMedia>(size)
        }
}
