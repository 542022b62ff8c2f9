/*
 * Collects a flow into a ResultCollector for the fragment, passing 1 where PageLoader passes 0.
 */
package app.ui.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FlowCollector(
    private val flow: Flow<*>,
    private val host: SearchResultsFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(ResultCollector(scope, host, 1))
    }
}
