/*
 * Wraps an ordered set of integer ids as a Parcelable. It writes the element count followed by
 * each int in the set's iteration order. Folder also uses this helper to write its own set.
 */
package ru.zenvavo.client.data.model

import android.os.Parcel
import android.os.Parcelable
import parcels.ParcelCreator

data class SiteIds(val values: LinkedHashSet<Int>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeSetToParcel(values, dest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SiteIds> = ParcelCreator(24)

        @JvmStatic
        fun writeSetToParcel(set: Set<Int?>, dest: Parcel) {
            dest.writeInt(set.size)
            for (item in set) {
                dest.writeInt(item!!)
            }
        }
    }
}
