/*
 * Sends each value from the flow to CollectTask with index 1, until the flow ends or the scope is
 * cancelled.
 */
package app.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.collectShared(sharedFlow: Flow<Any?>, owner: HistoryFragment) {
    sharedFlow.collect(CollectTask(this, owner, 1))
}
