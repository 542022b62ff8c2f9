/*
 * A coroutine block that collects a flow through ReaderStateCollectJob while the activity is at
 * least CREATED. repeatOnLifecycle cancels the collection below that state and starts a fresh one
 * on return.
 */
package app.reader4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ReaderStateLaunchJob2(
    val lifecycleOwner: ReaderActivity,
    val flow: Flow<*>,
    val fragment: ReaderActivity,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit
{

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val state = lifecycleOwner
        state.repeatOnLifecycle(
            Lifecycle.State.CREATED
        ) {
            val collect = ReaderStateCollectJob(flow, fragment)
            collect.run(this)
        }
    }
}
