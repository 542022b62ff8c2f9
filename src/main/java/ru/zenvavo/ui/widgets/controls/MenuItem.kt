/*
 * Holds one menu row's data and carries it through a Parcel by hand. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order into the constructor.
 * Nullable ints travel as boxed values, so null survives the trip. The kind travels as its enum
 * name.
 */
package ru.zenvavo.ui.widgets.controls

import android.os.Parcel
import android.os.Parcelable
import app.pages.ui.ItemKind

/**
 * One row of a popup menu or of a [ControlsSection]: its text, optional icon (a drawable resource
 * or an image URL) and colour, and how the section shows it.
 */
data class MenuItem(
    val title: String,
    val subtitle: String? = null,
    var icon: Int? = null,
    var textColor: Int? = null,
    val iconSize: Int = 0,
    val marginTop: Int = 0,
    val iconUrl: String? = null,
    val kind: ItemKind? = null,
    val enabled: Boolean = true,
    val tag: String? = null,
    val height: Int = 0,
    val badge: String? = null,
    val badgeColor: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel's read order field by field; reordering or
     * adding a field on only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        // writeValue rather than writeInt, so a null icon reads back as null instead of 0.
        dest.writeValue(icon)
        dest.writeValue(textColor)
        dest.writeInt(iconSize)
        dest.writeInt(marginTop)
        dest.writeString(iconUrl)
        // On read, ItemKind.valueOf throws if the stored name is not one of its constants.
        dest.writeString(kind?.name)
        // Stored as 1 or 0 and read back as "!= 0", so any nonzero int means enabled.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(tag)
        dest.writeInt(height)
        dest.writeString(badge)
        dest.writeValue(badgeColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuItem> {
            override fun createFromParcel(source: Parcel): MenuItem = MenuItem(
                source.readString()!!,
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString()?.let { ItemKind.valueOf(it) },
                source.readInt() != 0,
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int): Array<MenuItem?> = arrayOfNulls(size)
        }
    }
}
