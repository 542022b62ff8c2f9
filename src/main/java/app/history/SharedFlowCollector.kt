package app.history

import kotlinx.coroutines.CoroutineScope
import X6.d_2

suspend fun CoroutineScope.collectShared(sharedFlow: d_2<Any?>, owner: HistoryFragment) {
    // Shared flows pass CollectTask case 1; state flows use case 0.
    sharedFlow.b(CollectTask(this, owner, 1))
}
