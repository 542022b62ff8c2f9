/*
 * Collects a StateFlow into a ResultCollector for the fragment with 0, the counterpart of
 * FlowCollector.
 */
package app.ui.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class PageLoader(
    private val flow: StateFlow<*>,
    private val host: SearchResultsFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(ResultCollector(scope, host, 0))
    }
}
