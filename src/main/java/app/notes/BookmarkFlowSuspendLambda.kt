/*
 * Collects bookmark lists; collector kind 1 submits each list to the binder's adapter.
 */
package app.notes

import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.bookmarkFlowSuspendLambda(
    flow: MutableStateFlow<List<Bookmark>>,
    owner: NoteEditorBinder,
) {
    flow.collect(NotesFlowCollector(this, owner, 1))
}
