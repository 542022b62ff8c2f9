package app.history

import X6.d_2
import androidx.fragment.app.g0_2
import l0.P_2
import l0.m_2

suspend fun collectLifecycleShared(lifecycleOwner: g0_2, sharedFlow: d_2<Any?>, owner: HistoryFragment) {
    // Same as collectLifecycle, except that shared flows use CollectTask case 1.
    P_2.i(lifecycleOwner, m_2.CREATED) { collectShared(sharedFlow, owner) }
}
