/*
 * Holds a team's id, slug, name and cover, and converts the team to and from JSON and writes it to
 * a parcel. The JSON constructor reads either the short keys of versions below 1 or the full keys,
 * while toJson always writes the full keys, so its output must be read back with a version of 1 or
 * more. equals requires the exact same class, and the subclasses inherit that check through their
 * super.equals calls.
 */
package ru.zenvavo.client.model.team

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

import app.auth2.JsonProvider

import teamparcel.TeamCreator

open class Team(val id: Long, val slugUrl: String, val name: String, val cover: String) : Parcelable, JsonProvider {

    // Versions below 1 stored the fields under short keys
    @Throws(JSONException::class)
    constructor(json: JSONObject, version: Int) : this(
        json.getLong(if (version < 1) "b" else "id"),
        json.getString(if (version < 1) "c" else "slugUrl"),
        json.getString(if (version < 1) "d" else "name"),
        json.getString(if (version < 1) "e" else "cover")
    )

    @Throws(JSONException::class)
    final override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("slugUrl", slugUrl)
            put("name", name)
            put("cover", cover)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is keeps a Team from equaling a TeamWithLinks or
        // TeamExtended that has the same four fields.
        if (other == null || javaClass != other.javaClass) return false

        other as Team

        if (id != other.id) return false
        if (slugUrl != other.slugUrl) return false
        if (name != other.name) return false
        if (cover != other.cover) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + slugUrl.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + cover.hashCode()
        return result
    }

    /**
     * Write order must match what TeamCreator reads.
     * TeamWithLinks and TeamExtended write their own fields after these, and each has a CREATOR of
     * its own to read them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(slugUrl)
        parcel.writeString(name)
        parcel.writeString(cover)
    }

    final override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = TeamCreator()
    }
}
