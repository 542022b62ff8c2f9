package app.comments.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.download4.LibrarySearchFragment
import app.notes.NoteEditorFragment
import app.notes.NotesFragment

/*
 * Kinds 4, 9 and 10 were library lambdas R8 merged in here (a Room statement's lazy
 * createStatement, an array iterator, DivKit's DateTime calendar); no app code builds them, so
 * they are in ProviderFunctionLibraryCopies.kt (left out of the build) and fall to the else branch.
 */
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
            5 -> payload as NotesFragment
            6 -> (payload as ProviderFunction).invoke() as ViewModelStoreOwner
            7 -> payload as NoteEditorFragment
            8 -> (payload as ProviderFunction).invoke() as ViewModelStoreOwner
            11 -> payload as LibrarySearchFragment
            else -> (payload as ProviderFunction).invoke() as ViewModelStoreOwner
        }
}
