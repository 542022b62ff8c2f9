package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bookmarks.ChildNoteItemFactory
import app.ui.bookmarks.ContentNoteItemFactory
import app.ui.bookmarks.NullDelegateViewBindingFactory

/** The notes sheet's row inflaters (each an inflater from the parent's context). */
object DelegateLayouts {
    @JvmField
    val NOTE: (ViewGroup) -> LayoutInflater = ContentNoteItemFactory()

    @JvmField
    val CONTENT: (ViewGroup) -> LayoutInflater = ChildNoteItemFactory()

    @JvmField
    val PLACEHOLDER: (ViewGroup) -> LayoutInflater = NullDelegateViewBindingFactory()
}
