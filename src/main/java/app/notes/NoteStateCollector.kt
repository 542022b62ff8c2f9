/*
 * Restarts bookmarkFlowSuspendLambda over a state flow and binder each time the owner reaches
 * CREATED, and cancels it whenever the lifecycle falls below that state.
 */
package app.notes

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class NoteStateCollector(
    private val owner: LifecycleOwner,
    private val flow: MutableStateFlow<*>,
    private val binder: NoteEditorBinder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) { bookmarkFlowSuspendLambda(flow as MutableStateFlow<List<Bookmark>>, binder) }
    }
}
