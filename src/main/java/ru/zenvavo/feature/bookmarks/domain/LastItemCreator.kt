/*
 * Rebuilds a LastItem by reading content and then createdAt, matching LastItem.writeToParcel. A
 * null content makes the !! throw.
 */
package ru.zenvavo.feature.bookmarks.domain

import android.os.Parcel
import android.os.Parcelable

class LastItemCreator : Parcelable.Creator<BookmarkMedia.LastItem> {
    override fun createFromParcel(parcel: Parcel) = BookmarkMedia.LastItem(
        parcel.readParcelable(BookmarkMedia.LastItem::class.java.classLoader)!!,
        parcel.readLong()
    )

    override fun newArray(size: Int): Array<BookmarkMedia.LastItem?> = arrayOfNulls(size)
}
