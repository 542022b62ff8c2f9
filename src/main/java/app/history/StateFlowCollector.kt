/*
 * Sends each state to CollectTask with index 0. A state flow never completes, so this suspends
 * until cancelled.
 */
package app.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun CoroutineScope.collectStates(stateFlow: MutableStateFlow<Any?>, owner: HistoryFragment) {
    stateFlow.collect(CollectTask(this, owner, 0))
}
