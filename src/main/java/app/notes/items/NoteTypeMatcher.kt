package app.notes.items

import kotlin.jvm.internal.Lambda
import note.ChapterHeaderState
import note.NoteItem

/**
 * The note editor list's item matchers (form of ui.adapter.TypeMatcher): index 0 the add-note row
 * (ChapterHeaderState, the HEADER delegate), any other index a note row (NoteItem, the CONTENT delegate).
 * The list and position are never read.
 */
class NoteTypeMatcher(
    arity: Int,
    val index: Int,
) : Lambda<Boolean>(arity), (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        return when (index) {
            0 -> item === ChapterHeaderState
            else -> item is NoteItem
        }
    }
}
