/*
 * Collects the flow with a ReaderCollector built from the given scope, the image adapter delegate
 * and the image view holder, suspending until the flow ends.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import app.notifications.ReaderCollector
import kotlinx.coroutines.CoroutineScope

internal class ScopeFlowSourceTarget<T>(
    private val flow: Flow<T>,
    private val source: ImageAdapterDelegate,
    private val target: ImageViewHolder,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ReaderCollector(scope, source, target, 14))
    }
}
