package app.json.load

import app.bookmarks.BookmarkApi
import app.notes.dto.NoteResponse
import app.notes.dto.SaveNotesRequestDto

/** The notes a user keeps on a bookmarked chapter or episode, loaded and saved through [bookmarkApi]. */
class NotesRemoteSource(private val bookmarkApi: BookmarkApi) {

    /** The notes of the item at [url] (for example "/chapter-12?number_first=1"). */
    suspend fun getNotes(token: String, url: String): NoteResponse = bookmarkApi.getBookmarkNotes(token, url)

    /** Saves the notes of one item and returns what the server stored. */
    suspend fun updateNote(token: String, note: SaveNotesRequestDto): NoteResponse = bookmarkApi.addNote(token, note)
}
