/*
 * Rebuilds a BookmarkMedia from a Parcel with one read per field, in the order that its
 * writeToParcel uses.
 */
package ru.zenvavo.feature.bookmarks.domain

import android.os.Parcel
import android.os.Parcelable

class BookmarkMediaCreator : Parcelable.Creator<BookmarkMedia> {
    override fun createFromParcel(parcel: Parcel): BookmarkMedia = BookmarkMedia(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readParcelable(BookmarkMedia::class.java.classLoader)!!,
        parcel.readParcelable(BookmarkMedia::class.java.classLoader),
        if (parcel.readInt() == 0) null else BookmarkMedia.LastItem.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun newArray(size: Int): Array<BookmarkMedia?> = arrayOfNulls(size)
}
