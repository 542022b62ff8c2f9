/*
 * Deletes the current note through the repository and reports the outcome on the view model's
 * events channel, resetting the note selection for some result types.
 */
package app.notes

import notes.DeleteNoteEvent
import app.util3.ApiException
import kotlinx.coroutines.CoroutineScope
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.media.data.Media

internal class NoteSaveJob(private val owner: NotesViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = owner
        try {
            val repository = vm.notesRepository
            val media: Media = vm.media
            val sourceId = media.sourceId
            val noteId = vm.noteIdState.value
            val bookmarkId = vm.bookmarkId
            // For example, model "x" gives the key "x_bookmark".
            val suffix = media.model + "_bookmark"
            // A null noteIdState is sent as -1.
            val toast = repository.deleteNote(noteId ?: -1L, bookmarkId, sourceId, suffix)
            when (toast.type.ordinal) {
                // Ordinal 0 sends a generic server-error toast and returns, so neither the
                // repository's toast nor DeleteNoteEvent goes out.
                0 -> {
                    val channel = vm.events
                    val message = Toast.fromMessage("Ошибка сервера")
                    channel.send(message)
                    return
                }
                // these result types reset the current note selection
                1, 3 -> {
                    // Numbering restarts at 1, and -1 marks that no note is selected before the
                    // new-note items are shown.
                    vm.nextNumber = 1
                    vm.noteIdState.value = -1L
                    vm.showNewNoteItems()
                }
            }
            // Every ordinal other than 0, reset or not, sends the repository's toast and then
            // DeleteNoteEvent, in that order.
            val channel = vm.events
            channel.send(toast)
            vm.events.send(DeleteNoteEvent)
        } catch (e: Throwable) {
            // ApiException shows its own toast; any other failure shows a generic error toast.
            if (e is ApiException) {
                vm.events.send(e.toast)
            } else {
                vm.events.send(Toast.fromMessage("Ошибка сервера"))
            }
            e.printStackTrace()
        }
    }
}
