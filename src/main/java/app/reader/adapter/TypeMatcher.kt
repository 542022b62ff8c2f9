package app.reader.adapter

import note.ChapterHeaderState
import note.NoteItem

// Matcher по типу
class TypeMatcher(val kind: Int) : (Any?, List<Any?>, Int) -> Boolean {
    /**
     * The items list and position are ignored. Only the item's type decides the match.
     */
    override fun invoke(
        item: Any?,
        items: List<Any?>,
        position: Int
    ): Boolean = when(kind) {
        // Kind 0 matches ChapterHeaderState and any other kind matches NoteItem.
        0 -> item is ChapterHeaderState
        else -> item is NoteItem
    }
}
