package app.json.load

import app.bookmarks.BookmarkApi
import app.notes.dto.NoteResponse
import app.notes.dto.SaveNotesRequestDto
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.launcher.notes.domain.model.Note
import ru.zenvavo.feature.launcher.notes.domain.model.Notes

/** The notes a user keeps on a bookmarked chapter or episode, loaded and saved through [bookmarkApi]. */
class NotesRemoteSource(private val bookmarkApi: BookmarkApi) {

    /** The notes of the item at [url] (for example "/chapter-12?number_first=1"). */
    suspend fun getNotes(token: String, url: String): Notes? = bookmarkApi.getBookmarkNotes(token, url).toNotes()

    /** Saves the notes of one item and returns what the server stored. */
    suspend fun updateNote(token: String, note: SaveNotesRequestDto): Notes? = bookmarkApi.addNote(token, note).toNotes()

    /** Deletes the notes [noteId] of bookmark [bookmarkId] (DELETE /api/bookmarks/note/{noteId}, body bookmark_id/bookmark_type). */
    suspend fun deleteNote(noteId: Long, bookmarkId: Long, token: String, type: String): Toast =
        bookmarkApi.updateNote(noteId, bookmarkId, token, type)

    @Suppress("UNCHECKED_CAST")
    private fun NoteResponse.toNotes(): Notes = Notes(id, notes as List<Note>, content)
}
