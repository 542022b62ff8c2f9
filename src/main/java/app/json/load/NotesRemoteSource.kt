package app.json.load

import app.bookmarks.BookmarkApi
import app.notes.dto.NoteDto
import app.notes.dto.NoteResponse
import app.notes.dto.SaveNotesRequestDto
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.launcher.notes.domain.model.Note
import ru.zenvavo.feature.launcher.notes.domain.model.Notes

/** The notes a user keeps on a bookmarked chapter or episode, loaded and saved through [bookmarkApi]. */
class NotesRemoteSource(private val bookmarkApi: BookmarkApi) {

    /** The notes of the item at [url] (for example "/chapter-12?number_first=1"); null when the item has none stored (an answer without data). */
    suspend fun getNotes(token: String, url: String): Notes? = try {
        bookmarkApi.getBookmarkNotes(token, url).toNotes()
    } catch (e: app.api.EmptyResponseException) {
        null
    }

    /** Saves the notes of one item and returns what the server stored. */
    suspend fun updateNote(token: String, note: SaveNotesRequestDto): Notes? = bookmarkApi.addNote(token, note).toNotes()

    /** Deletes the notes [noteId] of bookmark [bookmarkId] (DELETE /api/bookmarks/note/{noteId}, body bookmark_id/bookmark_type). */
    suspend fun deleteNote(noteId: Long, bookmarkId: Long, token: String, type: String): Toast =
        bookmarkApi.updateNote(noteId, bookmarkId, token, type)

    private fun NoteResponse.toNotes(): Notes = Notes(id, notes.map { Note((it as NoteDto).position, it.text) }, content)
}
