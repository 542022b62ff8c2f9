/*
 * Suspend block that collects the given flow into a ScreenCollector bound to the fragment and the
 * calling coroutine scope.
 */
package app.ui.delegates3

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CollectFlowSuspendLambda(
    val flow: Flow<*>,
    val fragment: PeopleSearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ScreenCollector(scope, fragment, 23))
    }
}
