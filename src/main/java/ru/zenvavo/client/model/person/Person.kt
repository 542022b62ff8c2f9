/*
 * An open person record with id, name, slug URL, optional cover and model. It can be converted to
 * JSON, built from JSON and written to a parcel; parcel reading is delegated to PersonCreator.
 * toJson writes the five keys that the JSON constructor reads.
 */
package ru.zenvavo.client.model.person

import android.os.Parcel
import android.os.Parcelable
import app.auth2.JsonProvider
import com.bumptech.glide.d_2
import org.json.JSONObject
import person.PersonCreator

open class Person(
        val id: Long,
        val name: String,
        val slugUrl: String,
        val cover: String?,
        val model: String
): JsonProvider, Parcelable {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Any Person subclass passes this type check; only id, name, slugUrl and cover are
                // compared, and model is ignored.
                if (other !is Person) return false

                if (id != other.id) return false
                if (name != other.name) return false
                if (slugUrl != other.slugUrl) return false
                if (cover != other.cover) return false

                return true
        }

        override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + slugUrl.hashCode()
                result = 31 * result + (cover?.hashCode() ?: 0)
                return result
        }

        final override fun toJson(): JSONObject = JSONObject().apply {
                put("id", this@Person.id)
                put("name", this@Person.name)
                put("slugUrl", this@Person.slugUrl)
                // JSONObject.NULL keeps the cover key present when the cover is null; putting a
                // plain null would remove the key.
                put("cover", cover ?: JSONObject.NULL)
                put("model", model)
        }

        constructor(root: JSONObject) : this(
                root.getLong("id"),
                root.getString("name"),
                root.getString("slugUrl"),
                d_2.z("cover", root),
                root.getString("model")
        )

        final override fun describeContents() = 0

        /**
         * Final, so subclasses such as ExtendedPerson cannot add their own fields to the parcel.
         */
        final override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.run {
                        writeLong(id)
                        writeString(name)
                        writeString(slugUrl)
                        // Unlike the writeString calls around it, writeValue writes a type tag
                        // before the value, so the reader must use readValue at this position.
                        writeValue(cover)
                        writeString(model)
                }
        }

        companion object {
                /**
                 * Unparcelling is handed to PersonCreator, which must read the fields in the order
                 * writeToParcel writes them.
                 */
                @JvmField val CREATOR = PersonCreator()
        }
}
