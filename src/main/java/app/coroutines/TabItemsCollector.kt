package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Collects a notifications tab's rows into its page's list while the page is shown. */
class TabItemsCollector(
    private val flow: Flow<*>,
    private val owner: SortListFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { owner.submitItems(it as List<*>?) }
    }
}
