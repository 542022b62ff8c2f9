package catalog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the catalog screen's flows: kind 0 gets the list rows (the view model's state: header,
 * titles, footer, error and empty rows) and hands them to the adapter; kind 1 (the sort stream)
 * reloads the catalog from its first page.
 */
internal class FetchCategoriesContinuation(
    private val scope: CoroutineScope,
    private val fragment: CatalogFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> fragment.getAdapter().setItems(value as List<Any>?)
            else -> fragment.setStateLoading(true)
        }
    }
}
