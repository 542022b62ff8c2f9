/*
 * Collects the events flow through CollectionFlowCollector while the view lifecycle is at least
 * CREATED. repeatOnLifecycle cancels that collection below the state and suspends until the
 * lifecycle is destroyed.
 */
package app.collection.edit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector(
    val viewLifecycleOwner: LifecycleOwner,
    val events: Flow<Any?>,
    val fragment: CollectionEditFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED, CollectionFlowCollector(events, fragment))
    }
}
