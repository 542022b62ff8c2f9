/*
 * Rebuilds a Chapter from the single int that Chapter.writeToParcel writes, which is its item
 * number.
 */
package ru.zenvavo.feature.bookmarks.data.model

import android.os.Parcel
import android.os.Parcelable

class ChapterCreator : Parcelable.Creator<ContentMetadataDto.Chapter> {
    override fun createFromParcel(parcel: Parcel): ContentMetadataDto.Chapter {
        return ContentMetadataDto.Chapter(parcel.readInt())
    }

    override fun newArray(i: Int): Array<ContentMetadataDto.Chapter?> {
        return arrayOfNulls(i)
    }
}
