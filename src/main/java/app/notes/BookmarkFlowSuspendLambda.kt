package app.notes

import X6.W_2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.bookmarkFlowSuspendLambda(
    flow: W_2<List<Bookmark>>,
    owner: NoteEditorBinder,
) {
    // Kind 1 sends each emitted list to the owner's adapter.
    flow.collect(NotesFlowCollector(this, owner, 1))
}
