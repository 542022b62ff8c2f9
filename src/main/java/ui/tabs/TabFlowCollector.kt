/*
 * Collects the shared flow with a TabStateCollector bound to the caller's coroutine scope, and
 * suspends until collection ends.
 */
package ui.tabs

import app.session.UiEventCollector as TabStateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class TabFlowCollector(
    private val sharedFlow: Flow<Any?>,
    private val fragment: TabsFragment,
) {
    suspend fun CoroutineScope.collectTabs() {
        sharedFlow.collect(TabStateCollector(this, fragment, 25))
    }
}
