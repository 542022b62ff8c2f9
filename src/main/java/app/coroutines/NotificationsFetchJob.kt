package app.coroutines

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class NotificationsFetchJob(
    private val fetcher: Flow<*>,
    private val owner: SortListFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fetcher.collect(ScreenCollector(scope, owner, 14))
    }
}
