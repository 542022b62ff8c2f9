package app.download

import app.download3.DownloadManager as Downloader
import kotlin.coroutines.Continuation

/**
 * Pauses the download of [mediaId]: its downloader stops, its running job is stopped and it leaves
 * the queue (the notification's Pause does the same). [completion] is unused.
 */
class PauseDownloadBlock(
    private val task: Downloader,
    private val manager: DownloadManager,
    private val mediaId: String,
    private val completion: Continuation<Unit>?,
) {
    suspend fun run() {
        task.pause()
        manager.activeTask?.awaitIfSlug(mediaId)
        manager.downloadQueue.remove(task)
    }
}
