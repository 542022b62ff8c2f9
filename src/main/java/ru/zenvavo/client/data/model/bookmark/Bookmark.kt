/*
 * Holds a bookmark's id and status and turns them into JSON or a Parcel.
 */
package ru.zenvavo.client.data.model.bookmark

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import parcels.ParcelCreator
import app.auth2.JsonProvider

data class Bookmark(val id: Long, val status: Int) : Parcelable, JsonProvider {

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        // Produces {"id": id, "status": status}; put can throw JSONException, which the method
        // declares.
        return JSONObject()
            .put("id", this.id)
            .put("status", this.status)
    }

    override fun toString(): String {
        return "Bookmark(id=" + this.id + ", status=" + this.status + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the long before the int; the creator's reading order must match this.
        dest.writeLong(this.id)
        dest.writeInt(this.status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bookmark> = ParcelCreator(25)
    }
}
