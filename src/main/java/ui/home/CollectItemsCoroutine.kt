/*
 * Collects the state flow, passing each value to HistoryCollector's kind-0 hidden-post branch.
 */
package ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun CoroutineScope.collectItems(flow: MutableStateFlow<*>, owner: HomeFragment) {
    flow.collect(HistoryCollector(this, owner, 0))
}
