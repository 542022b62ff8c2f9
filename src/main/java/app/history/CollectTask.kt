package app.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the history screen's flows: kind 0 shows a new list of rows, kind 1 handles an
 * event of the view model (a deleted entry reloads the rows).
 */
class CollectTask(
    private val scope: CoroutineScope,
    private val owner: HistoryFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> owner.adapter.value.items = value as List<Any>?
            else -> if (value is HistoryUpdated) owner.viewModel.updateItems()
        }
    }
}
