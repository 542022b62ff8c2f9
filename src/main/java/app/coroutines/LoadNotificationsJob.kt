package app.coroutines

import api.SourceResolver
import app.search3.SearchSession
import kotlinx.coroutines.CoroutineScope

/**
 * "Delete" in the notifications menu: deletes every notification of tab [tabIndex] (tab 0: of
 * every type), then reloads the tabs and the unread counts.
 */
class LoadNotificationsJob(
    private val viewModel: NotificationsViewModel,
    private val tabIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val type = viewModel.notificationTabs[tabIndex].label
        if (viewModel.remoteSource.notificationApi.updateBulkNotifications(SourceResolver.defaultSource.siteId, type)) {
            viewModel.notificationTabs.forEach { SearchSession.reloadFromStart(it, true) }
            viewModel.refreshNotifications()
        }
    }
}
