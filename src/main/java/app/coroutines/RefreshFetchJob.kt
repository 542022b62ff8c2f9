package app.coroutines

import api.SourceResolver
import app.search3.SearchSession
import kotlinx.coroutines.CoroutineScope

/**
 * "Clear" in the notifications menu: marks every notification of tab [tabIndex] read (tab 0:
 * of every type), then reloads the tabs and the unread counts.
 */
class RefreshFetchJob(
    private val viewModel: NotificationsViewModel,
    private val tabIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val type = viewModel.notificationTabs[tabIndex].label!!
        if (viewModel.remoteSource.notificationApi.updateBulkReadState(SourceResolver.defaultSource.siteId, type, true)) {
            viewModel.notificationTabs.forEach { SearchSession.reloadFromStart(it, true) }
            viewModel.refreshNotifications()
        }
    }
}
