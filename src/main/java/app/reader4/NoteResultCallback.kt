/*
 * Handles results that the notes screen sends back through the router, chosen by kind. Kind 0
 * passes a BookmarkMediaEvent's bookmark to the bookmark delegate. Any other kind keeps the
 * delegate's notesCount in step and shows a success toast on save. Results of any other type are
 * ignored.
 */
package app.reader4

import app.bookmarks2.BookmarkMediaEvent
import notes.DeleteNoteEvent as NoteDeletedResult
import notes.SaveNoteEvent as NoteSavedResult
import app.notice.MessageLevel
import ru.zenvavo.client.model.Toast

class NoteResultCallback(
    val fragment: ReaderActivity,
    val kind: Int,
) : com.github.terrakok.cicerone.ResultListener {
    override fun onResult(result: Any) {
        when (kind) {
            0 -> {
                val event = result
                val reader = fragment
                if (event is BookmarkMediaEvent) {
                    val delegate = reader.viewModel.bookmarkDelegate
                    delegate.updateBookmark(event.bookmark, true, true)
                }
            }
            else -> {
                val event = result
                val reader = fragment
                if (event is NoteSavedResult) {
                    // Edits to an existing note leave the count unchanged, but they still show the
                    // toast.
                    if (event.isNew) {
                        reader.viewModel.bookmarkDelegate.notesCount++
                    }
                    reader.handleEvent(Toast(MessageLevel.SUCCESS, "Заметка сохранена"))
                } else if (event is NoteDeletedResult) {
                    reader.viewModel.bookmarkDelegate.notesCount--
                }
            }
        }
    }
}
