/*
 * Pushes each list a flow emits into a delegation adapter, whose differ compares it with the
 * current items.
 */
package app.media.detail

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.flow.FlowCollector

class ItemsCollector(private val adapter: AsyncListDifferDelegationAdapter<Any>) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        adapter.setItems(value as List<Any>)
    }
}
