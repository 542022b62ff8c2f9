/*
 * Holds one set of notes, an id plus its ordered list of Note entries and optional Content, and
 * writes it into a Parcel. Equality and hashing cover all three fields, and the list compares
 * element by element through Note's own equals.
 */
package ru.zenvavo.feature.launcher.notes.domain.model

import android.os.Parcel
import android.os.Parcelable
import parcel.CommentsViewModel
import ru.zenvavo.ui.content.data.Content

class Notes(
    val id: Long,
    val notes: List<Note>,
    val content: Content?
) : Parcelable {

    /**
     * Folds the fields in with the usual 31 multiplier, and a null content adds 0, so two sets
     * that differ only by a null versus missing content hash the same as equals expects.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + notes.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notes) return false
        if (id != other.id) return false
        if (notes != other.notes) return false
        if (content != other.content) return false

        return true
    }

    override fun toString(): String = "Notes(id=$id, notes=$notes, content=$content)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // The count goes first so a reader knows how many notes follow. Each Note writes its two
        // strings inline rather than through writeParcelable, so a reader must read exactly that
        // many pairs, in this order, before the content.
        dest.writeInt(notes.size)
        notes.forEach { it.writeToParcel(dest, flags) }
        dest.writeParcelable(content, flags)
    }

    companion object {
        @JvmField
        val CREATOR = CommentsViewModel(29)
    }
}
