package app.coroutines

import adapters.ContentItem
import api.SourceResolver
import app.search3.SearchSession
import app.util7.ApiException

/**
 * Sends the id of [item] to the server. On success the "all" tab and the item's own tab are
 * reloaded when they hold no results. A failure is printed; an [ApiException] is also passed
 * on to the view model's state store.
 */
class NotificationSyncJob(
    private val viewModel: NotificationsViewModel,
    private val item: ContentItem
) {
    suspend operator fun invoke() {
        val result = runCatching {
            viewModel.remoteSource.getMediaService()
                .readNotification(item.content.id, SourceResolver.defaultSource)
        }
        if (result.isSuccess) {
            val tabs = viewModel.notificationTabs
            val key = item.kind
            val idx = key.index
            if (idx != 0) {
                val allState = tabs[0].resultsFlow.value
                if (allState.isNullOrEmpty()) tabs[0].reloadFromStart(true)
            }
            val unreadState = tabs[idx].resultsFlow.value
            if (unreadState.isNullOrEmpty()) tabs[idx].reloadFromStart(true)
        }
        result.exceptionOrNull()?.let { err ->
            if (err is ApiException) viewModel.getStateStore().send(err.data)
            err.printStackTrace()
        }
    }
}
