/*
 * A Filter with a title, an id and an optional tag that can be written to JSON and to a parcel. It
 * can be built from a title alone, from a JSON object plus an index, or from a parcel. toJson
 * writes the title, id and tag keys, and the JSON constructor reads title and id by the same keys.
 * equals and hashCode combine the Filter base comparison with all three fields.
 */
package ru.zenvavo.client.model.filter

import android.os.Parcel
import android.os.Parcelable
import app.auth2.JsonProvider
import com.bumptech.glide.d_2
import filters.Filter
import org.json.JSONObject

class IndependentFilter(
        val title: String,
        val id: String,
        val tag: String?
): Filter(title, id), Parcelable, JsonProvider {
        override fun filterId(): String = id

        override fun filterTitle(): String = title

        override fun toJson() = JSONObject()
                .put("title", title)
                .put("id", id)
                .put("tag", tag ?: JSONObject.NULL)

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IndependentFilter) return false
                // Filter's own equality must also hold, so two filters with equal fields can still
                // differ through base state.
                if (!super.equals(other)) return false

                if (title != other.title) return false
                if (id != other.id) return false
                if (tag != other.tag) return false

                return true
        }

        override fun hashCode(): Int {
                // Starts from Filter's hash to stay consistent with equals, which also calls the
                // base check.
                var result = super.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + id.hashCode()
                result = 31 * result + (tag?.hashCode() ?: 0)
                return result
        }

        override fun toString() =
                "IndependentFilter(title=$title, id=$id, tag=$tag)"

        /**
         * A title-only filter has an empty id and a null tag.
         */
        constructor(title: String) : this(title, "", null)

        constructor(json: JSONObject, index: Int) : this(
                json.getString("title"),
                json.getString("id"),
                d_2.z(if (index < 1) "b" else "tag", json)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.run {
                        writeString(title)
                        writeString(id)
                        writeString(tag)
                }
        }

        companion object CREATOR : Parcelable.Creator<IndependentFilter> {
                /**
                 * Reads title, id and tag in write order; title and id must be non-null, or the !!
                 * throws.
                 */
                override fun createFromParcel(parcel: Parcel): IndependentFilter {
                        return IndependentFilter(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<IndependentFilter?> {
                        return arrayOfNulls(size)
                }
        }
}
