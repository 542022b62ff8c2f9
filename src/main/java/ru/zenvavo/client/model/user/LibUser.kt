/*
 * Holds a user's id, username, avatar and background as the base of the user types, and provides
 * their JSON form, their equality and the start of their parcel layout.
 */
package ru.zenvavo.client.model.user

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

import app.auth2.JsonProvider

import user.parcel.LibUserCreator

open class LibUser(
    open val id: Long,
    open val username: String,
    open val avatar: String? = null,
    open val background: String? = null
) : Parcelable, JsonProvider {

    @Throws(JSONException::class)
    final override fun toJson(): JSONObject {
        return JSONObject()
            .put("id", id)
            .put("username", username)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches an instance of the same class on the four base fields only.
        if (other !is LibUser || other.javaClass != javaClass) return false

        if (id != other.id) return false
        if (username != other.username) return false
        if (avatar != other.avatar) return false
        if (background != other.background) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal users hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        return result
    }

    /**
     * Subclasses write their own fields after these four, and each has a CREATOR of its own to
     * read them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a user with a null avatar writes the id, the username, a null string and the
        // background, and LibUserCreator has to read these four in this order.
        parcel.writeLong(id)
        parcel.writeString(username)
        parcel.writeString(avatar)
        parcel.writeString(background)
    }

    final override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = LibUserCreator()
    }
}
