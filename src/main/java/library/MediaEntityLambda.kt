package library

import app.download4.DownloadQueuePresenter
import app.download4.enqueueItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.zenvavo.client.db.entities.download.MediaEntity

/**
 * Confirmed in the download dialog of a completed title: the title's download request is queued
 * again (forced, so the finished entry is downloaded anew).
 */
class MediaEntityLambda(
    @JvmField val viewModel: DownloadQueuePresenter,
    @JvmField val entity: MediaEntity,
    d: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.enqueueItem(entity)
    }
}
