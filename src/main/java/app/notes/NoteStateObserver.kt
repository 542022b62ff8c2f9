package app.notes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * NoteStateCollector's repeat-on-lifecycle block: each list [flow] emits goes to the editor's adapter
 * (NotesFlowCollector kind 1).
 */
internal class NoteStateObserver(
    private val flow: MutableStateFlow<*>,
    private val binder: NoteEditorBinder,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (flow as Flow<Any>).collect(NotesFlowCollector(scope, binder, 1))
    }
}
