package ui.home

import X6.K_2
import X6.W_2

/**
 * Hands the flow a kind-0 HistoryCollector, which handles hidden post items.
 */
internal suspend fun U6.A_2.collectItems(flow: K_2<*>, owner: HomeFragment) {
    (flow as W_2<*>).b(HistoryCollector(this, owner, 0))
}
