/*
 * Describes a bookmark change for one media item and can be turned into a JSON request body or
 * passed as a Parcelable. The nested Bookmark holds a status, an optional item id and an optional
 * position. The outer object writes the Bookmark's fields inline, then the slug and the type, and
 * BookmarkRequestDtoCreator reads them back in that order. toJson leaves out optional keys instead
 * of sending nulls.
 */
package ru.zenvavo.feature.bookmarks.data.model

import android.os.Parcel
import android.os.Parcelable
import app.auth2.JsonProvider
import org.json.JSONObject

class BookmarkRequestDto(
    val bookmark: Bookmark,
    val mediaSlug: String,
    val mediaType: String
) : Parcelable, JsonProvider {
    class Bookmark(
        val status: Int,
        val itemId: Long? = null,
        val position: String? = null
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(status)
            // writeLong has no null form, so a 0 or 1 flag goes before itemId. createFromParcel
            // reads the flag first and reads the long only when the flag is not 0.
            if (itemId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(itemId)
            }
            dest.writeString(position)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bookmark) return false
            if (status != other.status) return false
            if (itemId != other.itemId) return false
            if (position != other.position) return false
            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + (itemId?.hashCode() ?: 0)
            result = 31 * result + (position?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Bookmark(status=$status, itemId=$itemId, position=$position)"
        }

        /**
         * The companion is itself named CREATOR, which makes it the Parcelable creator that
         * BookmarkRequestDtoCreator calls.
         */
        companion object CREATOR : Parcelable.Creator<Bookmark> {
            override fun createFromParcel(parcel: Parcel): Bookmark {
                return Bookmark(
                    status = parcel.readInt(),
                    itemId = run {
                        val flag = parcel.readInt()
                        if (flag == 0) null else {
                            parcel.readLong()
                        }
                    },
                    position = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Bookmark?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        val bookmarkJson = JSONObject()
            .put("status", bookmark.status)
            .let {
                if (bookmark.itemId != null) {
                    it.put("item_id", bookmark.itemId)
                }else{
                    it
                }
            }
            .let {
                if (bookmark.position != null){
                    // The position is sent under the key progress.
                    it.put("progress", bookmark.position)
                }else{
                    it
                }
            }
        json.put("bookmark", bookmarkJson)
        json.put("media_slug", mediaSlug)
        json.put("media_type", mediaType)
        return json
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Bookmark is written inline rather than with writeParcelable, so no class name comes
        // before its fields, and the creator must call Bookmark.CREATOR directly.
        bookmark.writeToParcel(dest, flags)
        dest.writeString(mediaSlug)
        dest.writeString(mediaType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookmarkRequestDto) return false
        if (bookmark != other.bookmark) return false
        if (mediaSlug != other.mediaSlug) return false
        if (mediaType != other.mediaType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bookmark.hashCode()
        result = 31 * result + mediaSlug.hashCode()
        result = 31 * result + mediaType.hashCode()
        return result
    }

    override fun toString(): String {
        return "BookmarkRequestDto(bookmark=$bookmark, mediaSlug=$mediaSlug, mediaType=$mediaType)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookmarkRequestDto> = BookmarkRequestDtoCreator()
    }
}
