/*
 * Feeds every value of the mutable sort flow into a FetchCategoriesContinuation tagged 1, bound to
 * the given scope.
 */
package catalog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope

internal class SortStateCollector(
    private val scope: CoroutineScope,
    private val flow: MutableStateFlow<*>,
    private val fragment: CatalogFragment,
) {
    suspend fun collect() {
        flow.collect(FetchCategoriesContinuation(scope, fragment, 1))
    }
}
