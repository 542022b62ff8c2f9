/*
 * Collects the events flow, passing each value to a CollectionEventHandler with index 0, which
 * reads it as a UI event.
 */
package app.collection.edit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CollectionFlowCollector(
    val events: Flow<Any?>,
    val fragment: CollectionEditFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        events.collect(CollectionEventHandler(scope, fragment, 0))
    }
}
