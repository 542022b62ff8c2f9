package catalog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the catalog's filter (kind 0) and sort (kind 1) state: every new value reloads the
 * catalog from its first page, as the filter and sort observers of the screen do.
 */
internal class FetchCategoriesContinuation(
    private val scope: CoroutineScope,
    private val fragment: CatalogFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> fragment.setStateLoading(true)
            else -> fragment.setStateLoading(true)
        }
    }
}
