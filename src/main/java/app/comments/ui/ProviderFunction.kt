package app.comments.ui

import androidx.lifecycle.ViewModelStoreOwner
import dates.DateValue
import app.download4.LibrarySearchFragment
import app.notes.NoteEditorFragment
import app.notes.NotesFragment
import app.prefs.PreferenceProperty
import java.util.Calendar

/**
 * One function type that serves many lookups: kind picks what invoke returns. A payload of the
 * wrong type for its kind throws ClassCastException when invoked, not when constructed.
 */
class ProviderFunction(
    val kind: Int,
    val payload: Any?,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> payload as CommentEditFragment
            // Kinds 1, 3, 6, 8 and any unlisted kind call the wrapped provider and cast its result
            // to ViewModelStoreOwner.
            1 -> (payload as ProviderFunction).invoke() as ViewModelStoreOwner
            2 -> payload as CommentsFragment
            3 -> (payload as ProviderFunction).invoke() as ViewModelStoreOwner
            4 -> (payload as PreferenceProperty).createStatement()
            5 -> payload as NotesFragment
            6 -> (payload as ProviderFunction).invoke() as ViewModelStoreOwner
            7 -> payload as NoteEditorFragment
            8 -> (payload as ProviderFunction).invoke() as ViewModelStoreOwner
            9 -> (payload as Array<*>).iterator()
            // Builds a Calendar in DateValue.DEFAULT_ZONE, not the device zone, set to the same
            // instant as the payload.
            10 -> Calendar.getInstance(DateValue.DEFAULT_ZONE).also { it.timeInMillis = (payload as DateValue).timeMillis }
            11 -> payload as LibrarySearchFragment
            else -> (payload as ProviderFunction).invoke() as ViewModelStoreOwner
        }
}
