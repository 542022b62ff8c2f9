package app.media.detail

import app.filters.FilterAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted list is passed to setItems in emission order.
 */
class ItemsCollector(private val adapter: FilterAdapter) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        adapter.setItems(value)
    }
}
