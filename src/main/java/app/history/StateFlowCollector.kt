package app.history

import U6.A_2
import X6.K_2

suspend fun A_2.collectStates(stateFlow: K_2<Any?>, owner: HistoryFragment) {
    // State flows pass CollectTask case 0; shared flows use case 1.
    stateFlow.b(CollectTask(this, owner, 0))
}
