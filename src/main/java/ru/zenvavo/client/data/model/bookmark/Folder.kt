/*
 * Describes a bookmark folder with its display colours, flags and an optional set of site ids. The
 * folder is written to a Parcel field by field, with the optional set written behind a presence
 * marker. containsSiteId treats a folder without site ids as matching every site.
 */
package ru.zenvavo.client.data.model.bookmark

import android.os.Parcel
import android.os.Parcelable
import parcels.ParcelCreator
import ru.zenvavo.client.data.model.SiteIds

data class Folder(
    val id: Int,
    val name: String,
    val count: Int,
    var notify: Boolean,
    @get:JvmName("isPublic") val isPublic: Boolean,
    val color: Int,
    val textColor: Int,
    val siteIds: SiteIds?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Folder> = ParcelCreator(26)
    }

    fun containsSiteId(siteId: Int): Boolean {
        // Returns true when siteIds is null; for example, null ids with 4 gives true, ids {3, 5}
        // with 4 gives false, and with 5 gives true.
        return siteIds?.values?.contains(siteId) != false
    }

    override fun toString(): String {
        return "Folder(id=" + id + ", name=" + name + ", count=" + count + ", notify=" + notify +
            ", isPublic=" + isPublic + ", color=" + color + ", textColor=" + textColor + ", siteIds=" + siteIds + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order, and 1 or 0 for each Boolean, define the layout that the creator must read back
     * in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(count)
        dest.writeInt(if (notify) 1 else 0)
        dest.writeInt(if (isPublic) 1 else 0)
        dest.writeInt(color)
        dest.writeInt(textColor)
        // A leading 1 is followed by the count and the ids; a null siteIds writes only a 0.
        siteIds?.let {
            dest.writeInt(1)
            SiteIds.writeSetToParcel(it.values, dest)
        } ?: dest.writeInt(0)
    }
}
