package app.coroutines

import adapters.ContentItem
import api.SourceResolver
import app.api.ApiException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes notification [item] on the server (it has already left the lists). An API error is
 * shown as its toast; any other failure is only logged.
 */
class DeleteNotificationJob(
    private val viewModel: NotificationsViewModel,
    private val item: ContentItem,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.remoteSource.notificationApi.deleteNotification(item.content.id, SourceResolver.defaultSource.siteId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            viewModel.stateStore.send(e.toast)
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
