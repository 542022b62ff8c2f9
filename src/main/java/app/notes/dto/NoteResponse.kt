/*
 * Carries a response with an id, an untyped notes list and an optional chapter.
 */
package app.notes.dto

import ru.zenvavo.ui.content.data.Chapter

data class NoteResponse(
    val id: Long,
    val notes: List<*>,
    val content: Chapter?
)
