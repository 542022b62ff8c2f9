/*
 * Passes every value of a flow to the collector branch that shows the filter-updated toast and
 * refreshes refreshable child fragments.
 */
package app.main.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [upstream] with a [FilterStateCollector] of kind 1.
 */
class FilterUpdateCollectingCoroutine(
    private val upstream: Flow<Any>,
    private val owner: ContentFilterFragment,
) {
    suspend operator fun invoke(item: CoroutineScope) {
        upstream.collect(FilterStateCollector(item, owner, 1))
    }
}
