/*
 * Runs NoteFlowCollector under repeatOnLifecycle at CREATED. Collection starts once the owner
 * reaches CREATED, is cancelled when it falls below that state and restarts when it returns.
 * invoke resumes only after the owner is destroyed.
 */
package app.notes

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class NoteFlowStarter(
    private val owner: LifecycleOwner,
    private val flow: Flow<Any?>,
    private val fragment: NoteEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED, NoteFlowCollector(flow, fragment))
    }
}
