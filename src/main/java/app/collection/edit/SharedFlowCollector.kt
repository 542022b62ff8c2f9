/*
 * Hands each value of the shared sections flow to a CollectionEventHandler with index 1, which
 * submits it to the adapter as the row list.
 */
package app.collection.edit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class SharedFlowCollector(
    val collectionBlockSections: SharedFlow<Any?>,
    val fragment: CollectionEditFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        collectionBlockSections.collect(CollectionEventHandler(scope, fragment, 1))
    }
}
