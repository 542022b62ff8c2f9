/*
 * Collects the flow with a StateCollector of kind 1, which submits each emitted list to the
 * fragment's adapter.
 */
package app.controls

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

class ListCollector(private val flow: Flow<Any?>, private val fragment: UserContentFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(StateCollector(scope, fragment, 1))
    }
}
