package app.notes.items

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.adapter.ViewInflater

/** The note editor list's shared (ViewGroup) -> LayoutInflater lambdas (an inflater from the parent's context). */
object NoteViewInflater {
    @JvmField
    val CONTENT: (ViewGroup) -> LayoutInflater = ViewInflater(1, 0)

    @JvmField
    val HEADER: (ViewGroup) -> LayoutInflater = ViewInflater(1, 1)

    @JvmField
    val SECTION: (ViewGroup) -> LayoutInflater = ViewInflater(1, 2)

    @JvmField
    val FOOTER: (ViewGroup) -> LayoutInflater = ViewInflater(1, 3)
}
