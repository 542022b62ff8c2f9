package app.history

import kotlinx.coroutines.CoroutineScope
import X6.K_2

suspend fun CoroutineScope.collectStates(stateFlow: K_2<Any?>, owner: HistoryFragment) {
    // State flows pass CollectTask case 0; shared flows use case 1.
    stateFlow.b(CollectTask(this, owner, 0))
}
