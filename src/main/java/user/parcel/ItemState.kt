package user.parcel

import android.os.Parcel
import android.os.Parcelable

/** The premium state of a user: with it on, the user sees no ads. */
data class ItemState(val adFree: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (adFree) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemState> = object : Parcelable.Creator<ItemState> {
            override fun createFromParcel(source: Parcel): ItemState = ItemState(source.readInt() != 0)
            override fun newArray(size: Int): Array<ItemState?> = arrayOfNulls(size)
        }
    }
}
