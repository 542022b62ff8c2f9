package parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import ru.zenvavo.feature.launcher.notes.domain.model.Note
import ru.zenvavo.feature.launcher.notes.domain.model.Notes
import ru.zenvavo.ui.content.data.Content

/**
 * The parcel creator of the bookmark notes; [kind] picks the class: 28 a Note (position, text),
 * 29 a Notes (id, note count and each note's fields, then the content as a parcelable).
 */
class CommentsViewModel(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(source: Parcel): Any = when (kind) {
        28 -> readNote(source)
        29 -> {
            val id = source.readLong()
            val count = source.readInt()
            val notes = List(count) { readNote(source) }
            val content = ParcelCompat.readParcelable(source, Content::class.java.classLoader, Content::class.java)
            Notes(id, notes, content)
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    override fun newArray(size: Int): Array<Any?> = when (kind) {
        28 -> arrayOfNulls<Note>(size)
        29 -> arrayOfNulls<Notes>(size)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as Array<Any?>

    private fun readNote(source: Parcel) = Note(source.readString()!!, source.readString()!!)
}
