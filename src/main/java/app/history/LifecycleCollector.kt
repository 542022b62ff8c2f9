package app.history

import X6.K_2
import androidx.fragment.app.g0_2
import l0.P_2
import l0.m_2

suspend fun collectLifecycle(lifecycleOwner: g0_2, stateFlow: K_2<Any?>, owner: HistoryFragment) {
    // Same as collectLifecycleShared, except that state flows use CollectTask case 0.
    P_2.i(lifecycleOwner, m_2.CREATED) { collectStates(stateFlow, owner) }
}
