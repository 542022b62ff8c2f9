/*
 * Writes a section of menu items to a Parcel as title, header flag, an optional item list and
 * three ints, in a fixed order that the reading side must match.
 */
package ru.zenvavo.ui.widgets.controls

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

data class ControlsSection(
        var title: String?,
        var header: Boolean = true,
        var items: ArrayList<MenuItem>?,
        var currentItem: Int = -1,
        var paddingBottom: Int = -1,
        val paddingTop: Int = -1
) : Parcelable {

    companion object {
        // Shared creator, selected by its index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ControlsSection> = ParcelCreator<ControlsSection>(28)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The Boolean goes in as an int, 1 or 0.
        dest.writeInt(if (header) 1 else 0)
        // A null list is written as a single 0. Otherwise the parcel gets 1, the size, then each
        // item, so two items give 1, 2, item, item.
        items?.also { items ->
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeInt(currentItem)
        dest.writeInt(paddingBottom)
        dest.writeInt(paddingTop)
    }
}
