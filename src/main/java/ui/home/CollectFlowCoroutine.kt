package ui.home

import X6.d_2

/**
 * Hands the flow a kind-1 HistoryCollector, which routes list events.
 */
internal suspend fun U6.A_2.collectFlow(flow: d_2<*>, owner: HomeFragment) {
    flow.b(HistoryCollector(this, owner, 1))
}
