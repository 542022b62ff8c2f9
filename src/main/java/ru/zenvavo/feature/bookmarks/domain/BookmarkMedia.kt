/*
 * Holds one bookmarked media entry and writes it to a Parcel field by field. BookmarkMediaCreator
 * and LastItemCreator read the fields back in exactly this order, so adding, removing or
 * reordering a write needs the same change in the matching creator.
 */
package ru.zenvavo.feature.bookmarks.domain

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Content

data class BookmarkMedia(
    val id: Long,
    val status: Int,
    val media: Media,
    val content: Content?,
    val lastItem: LastItem?,
    val rating: Int,
    val itemNumber: Int,
    val totalNumber: Int,
    val comment: String?,
    val notes: Int,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(status)
        dest.writeParcelable(media, flags)
        dest.writeParcelable(content, flags)
        // A 0/1 marker comes before the optional last item so the reader knows whether to call
        // LastItem's creator. Content needs no marker because writeParcelable records null itself.
        if (lastItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lastItem.writeToParcel(dest, flags)
        }
        dest.writeInt(rating)
        dest.writeInt(itemNumber)
        dest.writeInt(totalNumber)
        dest.writeString(comment)
        dest.writeInt(notes)
    }

    override fun describeContents(): Int = 0

    data class LastItem(val content: Content, val createdAt: Long) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Written as content, then createdAt, which is the order LastItemCreator reads them.
            dest.writeParcelable(content, flags)
            dest.writeLong(createdAt)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LastItem> = LastItemCreator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookmarkMedia> = BookmarkMediaCreator()
    }
}
