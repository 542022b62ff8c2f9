/*
 * Fetches the notes saved for this item, using an episodes or chapter path, and shows them; when
 * none come back, blank note rows are shown instead.
 */
package app.notes

import api.ContentType
import api.SourceResolver
import app.urls.UrlUtils

internal suspend fun NotesViewModel.loadNotes() {
    val sourceId = media.sourceId
    val type = SourceResolver.getSiteConfig(sourceId)
    val param = if (type == ContentType.EPISODES) "episodes" else "chapter"
    val url = UrlUtils.buildUrlWithParams(
        "/$param-$bookmarkId",
        mapOf("number_first" to numberFirst, "number_secondary" to numberSecond)
    )

    val n = getContentNotesUseCase.repository.getNotes(sourceId, url)
    notesState.value = n
    if (n == null) {
        // The shown id returns to -1, so the rows count as a note not saved yet.
        bookmarkIdState.value = -1L
        showNewNoteItems()
    } else applyNotes(n)
}
