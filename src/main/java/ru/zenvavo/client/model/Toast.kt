package ru.zenvavo.client.model

import android.os.Parcel
import android.os.Parcelable
import app.notice.MessageLevel
import events.ListEvent
import org.json.JSONObject

data class Toast(
        val type: MessageLevel,
        val message: String
): Parcelable, ListEvent {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(message)
    }

    /**
     * The Parcelable creator and the factories the callers build a toast with. A server toast is
     * `{"type": "error|info|success|silent", "message": "..."}`.
     */
    companion object CREATOR : Parcelable.Creator<Toast> {
        override fun createFromParcel(source: Parcel): Toast =
            Toast(MessageLevel.valueOf(source.readString()!!), source.readString()!!)

        override fun newArray(size: Int): Array<Toast?> = arrayOfNulls(size)

        /** An error toast with the given text. */
        @JvmStatic fun fromMessage(message: String): Toast = Toast(MessageLevel.ERROR, message)
        @JvmStatic fun fromText(message: String): Toast = fromMessage(message)
        @JvmStatic fun error(message: String): Toast = fromMessage(message)
        @JvmStatic fun create(message: String): Toast = fromMessage(message)
        @JvmStatic fun createToast(message: String): Toast = fromMessage(message)
        @JvmStatic fun make(message: String): Toast = fromMessage(message)
        @JvmStatic fun of(message: String): Toast = fromMessage(message)
        @JvmStatic fun toast(message: String): Toast = fromMessage(message)
        @JvmStatic fun forFailure(message: String): Toast = fromMessage(message)

        /** An info toast with the given text. */
        @JvmStatic fun info(message: String): Toast = Toast(MessageLevel.INFO, message)

        /** A toast the server sent; an unknown type is shown as an error. */
        @JvmStatic fun fromJson(json: JSONObject): Toast {
            val level = MessageLevel.values().firstOrNull { it.name.equals(json.optString("type"), ignoreCase = true) }
                ?: MessageLevel.ERROR
            return Toast(level, json.optString("message"))
        }
        @JvmStatic fun createToast(json: JSONObject): Toast = fromJson(json)
        @JvmStatic fun parse(json: JSONObject): Toast = fromJson(json)
    }
}
