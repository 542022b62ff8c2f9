package app.download

import kotlinx.coroutines.CoroutineScope
import app.download3.DownloadManager as ManagerDownloader

/**
 * The action button of a chapter whose download is running, queued or waiting for Wi-Fi (its icon
 * is ic_pause): takes [entity] out of [downloader]'s queue, then tells the screens of [slug].
 * [continuation] is unused (the launch passes null).
 */
class ResumeDownloadBlock(
    private val downloader: ManagerDownloader,
    private val entity: DownloadEntity,
    private val manager: DownloadManager,
    private val slug: String,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        downloader.pauseEntity(entity)
        manager.notifyAllForSlug(slug)
    }
}
