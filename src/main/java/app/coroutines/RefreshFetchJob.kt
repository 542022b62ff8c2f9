package app.coroutines

import api.SourceResolver
import kotlinx.coroutines.CoroutineScope

/**
 * "Clear" in the notifications menu: marks every notification of tab [tabIndex] read (tab 0:
 * of every type), then empties the tabs and the unread counts it covered.
 */
class RefreshFetchJob(
    private val viewModel: NotificationsViewModel,
    private val tabIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val type = viewModel.notificationTabs[tabIndex].label!!
        if (viewModel.remoteSource.notificationApi.updateBulkReadState(SourceResolver.defaultSource.siteId, type, true)) {
            // Tab 0 (every type): every tab empties and the counts go to 0; another tab: it empties, its
            // rows leave tab 0 and its count leaves the total.
            if (tabIndex == 0) viewModel.resetUnreadCounts(false) else NotificationsViewModel.decrementUnreadCount(viewModel, tabIndex)
        }
    }
}
