/*
 * A coroutine block that collects the note flow through NoteEventCollectJob while the activity is
 * at least CREATED. repeatOnLifecycle cancels the collection below that state and restarts it on
 * return.
 */
package app.reader4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class NoteEventLaunchJob(
    val lifecycleOwner: ReaderActivity,
    val flow: kotlinx.coroutines.flow.Flow<*>,
    val fragment: ReaderActivity,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val state = lifecycleOwner
        state.repeatOnLifecycle(
            Lifecycle.State.CREATED
        ) {
            val collect = NoteEventCollectJob(flow, fragment)
            collect.run(this)
        }
    }
}
