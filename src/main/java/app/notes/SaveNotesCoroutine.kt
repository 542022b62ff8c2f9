/*
 * Checks the note rows on screen, then sends them to the notes repository, creating a bookmark
 * first when the media has none. Each outcome reaches the screen through stateStore: a toast for
 * empty fields, the new bookmark, the saved-notes event, or an API error's event. The repository's
 * answer replaces notesState.
 */
package app.notes

import notes.SaveNoteEvent as NotesSavedEvent
import api.ContentType
import api.SourceResolver
import app.notes.dto.NoteDto
import app.notes.dto.SaveNotesRequestDto
import errors.ApiException
import app.bookmarks2.BookmarkMediaEvent
import note.NoteItem
import ru.zenvavo.feature.launcher.notes.domain.model.Note
import ru.zenvavo.feature.launcher.notes.domain.model.Notes
import app.notice.ToastFactory
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto

internal suspend fun NotesViewModel.saveNotes() {
    val eventSender = stateStore
    // Pairs each note row's position and text; rows of other kinds, such as the header, are
    // dropped.
    val gg = itemsState.value.mapNotNull { if (it is NoteItem) it.position to it.text else null }
    // A single row missing either value stops the whole save with a toast, so nothing is sent.
    if (gg.find { it.first.isNullOrEmpty() || it.second.isNullOrEmpty() } != null) {
        eventSender.send(ToastFactory.create("Пожалуйста, заполните необходимые пустые поля"))
        return
    } else {
        // The !! cannot fail here, because the check above rejected every null or empty value.
        val notes = gg.map { NoteDto(it.first!!, it.second!!) }
        try {
            var id = bookmarkId
            var index: String? = null
            // Without a bookmark the notes have nothing to attach to, so one is created first
            if (id == -1L) {
                val m = media
                val response = bookmarksRepository.addBookmark(
                    m,
                    BookmarkRequestDto(bookmark, m.slugUrl, m.model),
                    metadata
                )
                eventSender.send(BookmarkMediaEvent(response))
                id = response.id
                // Stored on the view model so a later save reuses this bookmark instead of
                // creating another.
                bookmarkId = id
            }

            val m = media
            val sourceId = m.sourceId
            val type = SourceResolver.getSiteConfig(sourceId)
            if (type == ContentType.EPISODES) {
                index = "episodes"
            } else index = "chapter"

            // itemType follows the same episodes-or-chapter rule that the load uses for its URL.
            val n = repository.updateNote(
                sourceId,
                SaveNotesRequestDto(
                    bookmarkId = id,
                    bookmarkType = m.model + "_bookmark",
                    content = notes,
                    itemId = bookmark.itemId!!,
                    itemType = index,
                    numberFirst = numberFirst,
                    numberSecond = numberSecond
                )
            )
            notesState.value = n
            // The flag is true when the repository returned no notes.
            eventSender.send(NotesSavedEvent(notesState.value == null))
        } catch (e: Throwable) {
            // Only an ApiException carries an event for the screen; any other failure is just
            // printed.
            if (e is ApiException) eventSender.send(e.event)
            e.printStackTrace()
        }
    }
}
