/*
 * Collects the flow in this scope, handing each value to a kind-1 HistoryCollector.
 */
package ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectFlow(flow: Flow<*>, owner: HomeFragment) {
    flow.collect(HistoryCollector(this, owner, 1))
}
