package ru.zenvavo.feature.launcher.notes.domain.model

import android.os.Parcel
import android.os.Parcelable
import parcel.CommentsViewModel

/**
 * Position and text are written to the parcel in that order, and the reader behind CREATOR must
 * read them back in the same order.
 */
class Note(
    val position: String,
    val text: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = CommentsViewModel(28)
    }

    /** The note's number (its position), as the note rows read it. */
    val number: String get() = position

    /** The note's position again, under the name the notes sheet's row click reads (it parses it as the page number). */
    val id: String get() = position

    override fun toString(): String = "Note(position=$position, text=$text)"

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Note) return false
        if (position != other.position) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    /**
     * Both strings are non-null here, so the reader always gets two string entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(position)
        dest.writeString(text)
    }
}
