/*
 * Carries one attachment's file details and URL, and converts them to and from JSON and an Android
 * Parcel. JSON goes through the secondary constructor and toJson. Parcel writing is done here,
 * while reading is left to the ParcelCreator behind CREATOR.
 */
package ru.zenvavo.client.data.model.image

import android.os.Parcel
import android.os.Parcelable
import app.auth2.JsonProvider
import app.parcel.ParcelCreator
import com.bumptech.glide.d_2
import org.json.JSONObject

data class AttachmentData(
    val filename: String? = null,
    val name: String? = null,
    val extension: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var url: String
) : Parcelable, JsonProvider {

    /**
     * Missing width or height becomes 0 through optInt. A missing "url" makes getString throw
     * JSONException, so an entry without a URL cannot be built.
     */
    constructor(json: JSONObject) : this(
        filename = d_2.z("filename", json),
        name = d_2.z("name", json),
        extension = d_2.z("extension", json),
        width = json.optInt("width"),
        height = json.optInt("height"),
        url = json.getString("url")
    )

    /**
     * JSONObject.put with a null value removes the key, so null text fields are left out of the
     * output rather than written as null.
     */
    override fun toJson(): JSONObject = JSONObject()
        .put("filename", filename)
        .put("name", name)
        .put("extension", extension)
        .put("width", width)
        .put("height", height)
        .put("url", url)

    override fun describeContents(): Int = 0

    /**
     * Six fields are written in a fixed order. Any reader of this parcel must take them back in
     * exactly this order, or the fields will shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.filename)
        dest.writeString(this.name)
        dest.writeString(this.extension)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        dest.writeString(this.url)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentData> =
            ParcelCreator<AttachmentData>(27)
    }

}
