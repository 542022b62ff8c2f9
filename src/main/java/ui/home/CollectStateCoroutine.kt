/*
 * Collects the state flow, passing each list to HistoryCollector's kind-2 branch for the adapter.
 */
package ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun CoroutineScope.collectState(flow: MutableStateFlow<*>, owner: HomeFragment) {
    flow.collect(HistoryCollector(this, owner, 2))
}
