package ui.home

import X6.K_2
import X6.W_2

/**
 * Hands the flow a kind-2 HistoryCollector, which submits lists to the adapter.
 */
internal suspend fun U6.A_2.collectState(flow: K_2<*>, owner: HomeFragment) {
    (flow as W_2<*>).b(HistoryCollector(this, owner, 2))
}
