package app.notes

import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.repeatOnLifecycle

suspend fun CoroutineScope.bookmarkFlowSuspendLambda(
    flow: MutableStateFlow<List<Bookmark>>,
    owner: NoteEditorBinder,
) {
    // Kind 1 sends each emitted list to the owner's adapter.
    flow.collect(NotesFlowCollector(this, owner, 1))
}

/**
 * The note editor's collection of the open note's id (NotesViewModel.noteIdState): while the view
 * is at least CREATED, each id decides whether the delete button shows (NotesFlowCollector kind 0).
 */
internal class BookmarkFlowSuspendLambda(
    private val owner: androidx.lifecycle.LifecycleOwner,
    private val flow: MutableStateFlow<Long?>,
    private val binder: NoteEditorBinder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.CREATED) {
            flow.collect { id -> NotesFlowCollector(this, binder, 0).emit(id ?: -1L) }
        }
    }
}
