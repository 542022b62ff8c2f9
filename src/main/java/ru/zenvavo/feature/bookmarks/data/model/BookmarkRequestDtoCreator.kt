/*
 * Rebuilds a BookmarkRequestDto by reading the Bookmark fields, then the slug and the type, in the
 * order writeToParcel wrote them. Both strings are asserted non-null.
 */
package ru.zenvavo.feature.bookmarks.data.model

import android.os.Parcel
import android.os.Parcelable

class BookmarkRequestDtoCreator : Parcelable.Creator<BookmarkRequestDto> {
    override fun createFromParcel(parcel: Parcel): BookmarkRequestDto {
        return BookmarkRequestDto(BookmarkRequestDto.Bookmark.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(i: Int): Array<BookmarkRequestDto?> {
        return arrayOfNulls(i)
    }
}
