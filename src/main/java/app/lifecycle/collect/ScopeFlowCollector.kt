/*
 * Collects the flow with a StyleEmitter built from the given scope and view holder, suspending
 * until the flow ends.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class ScopeFlowCollector<T>(
    private val flow: Flow<T>,
    private val block: BindingViewHolder,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(StyleEmitter(scope, block, 3))
    }
}
