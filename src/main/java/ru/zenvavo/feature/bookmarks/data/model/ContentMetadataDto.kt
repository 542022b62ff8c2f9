/*
 * Content metadata that can be sent as JSON or passed as a Parcelable. Chapter is the only case
 * here. It carries just an item number, which becomes {"item_number": n} in JSON and a single int
 * in a parcel, and ChapterCreator reads it back.
 */
package ru.zenvavo.feature.bookmarks.data.model

import android.os.Parcel
import android.os.Parcelable
import app.auth2.JsonProvider
import org.json.JSONObject

sealed class ContentMetadataDto : Parcelable, JsonProvider {
    class Chapter(
        val itemNumber: Int
    ): ContentMetadataDto() {
        override fun toJson(): JSONObject {
            return JSONObject().put("item_number", itemNumber)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(itemNumber)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Chapter) return false
            if (itemNumber != other.itemNumber) return false
            return true
        }

        /**
         * The item number alone serves as the hash, which stays consistent with equals comparing
         * only that field.
         */
        override fun hashCode(): Int {
            return itemNumber
        }

        override fun toString(): String {
            return "Chapter(itemNumber=$itemNumber)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Chapter> = ChapterCreator()
        }
    }
}
