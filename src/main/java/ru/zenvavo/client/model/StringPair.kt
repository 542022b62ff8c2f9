/*
 * A parcelable holder of two non-null strings, written first then second and read back in that
 * order.
 */
package ru.zenvavo.client.model

import android.os.Parcel
import android.os.Parcelable

class StringPair(
        val first: String,
        val second: String
): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                        writeString(first)
                        writeString(second)
                }
        }

        /**
         * For first "a" and second "b" this gives "[a, b]".
         */
        override fun toString(): String = "[$first, $second]"

        companion object CREATOR : Parcelable.Creator<StringPair> {
                /**
                 * The !! asserts that non-null strings were written; a null in either slot throws
                 * here.
                 */
                override fun createFromParcel(parcel: Parcel): StringPair = StringPair(
                        parcel.readString()!!,
                        parcel.readString()!!
                )

                override fun newArray(size: Int): Array<StringPair?> = arrayOfNulls(size)
        }
}
