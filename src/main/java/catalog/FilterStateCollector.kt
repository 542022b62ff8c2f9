/*
 * Feeds every value of the filter flow into a FetchCategoriesContinuation tagged 0, bound to the
 * given scope.
 */
package catalog

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope

internal class FilterStateCollector(
    private val scope: CoroutineScope,
    private val flow: StateFlow<*>,
    private val fragment: CatalogFragment,
) {
    suspend fun collect() {
        flow.collect(FetchCategoriesContinuation(scope, fragment, 0))
    }
}
