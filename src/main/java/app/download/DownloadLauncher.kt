/*
 * Starts, on the manager's scope and the IO dispatcher, a coroutine that fetches the slug's queued
 * entry and picks one state for it. A disallowed download gives WAITING_WIFI, a stopped manager
 * gives FETCHED and anything else gives ENQUEUED. The entry is then wrapped in a Downloader. A
 * chapter set on the builder is enqueued alone with that state; otherwise saved data from the
 * builder is applied. The downloader then goes to the manager's queue.
 */
package app.download

import chapterlist.MediaChaptersBuilder
import app.download3.DownloadStatusInfo
import app.download3.DownloadManager as Downloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import params.DownloadParams

// Launches the download of a queued media entry: wraps it in a Downloader, sets the states and hands it to the manager
class DownloadLauncher(
    val manager: DownloadManager,
) {

    /**
     * Returns the Job at once, so callers that need the work finished must join it.
     */
    fun launch(slug: String, params: DownloadParams, builder: MediaChaptersBuilder): Job {
        return manager.getScope().launch(Dispatchers.IO) {
            val queue = params.queue
            // A null result ends the coroutine with nothing queued and no state changed.
            val entity = queue.deleteByKey(slug) ?: return@launch

            // Permission is checked before the running flag, so an allowed entry on a stopped
            // manager becomes FETCHED.
            val canDownload = manager.isDownloadAllowed(entity)
            if (!canDownload) {
                entity.setState(DownloadState.WAITING_WIFI)
            } else if (!manager.running.get()) {
                entity.setState(DownloadState.FETCHED)
            } else {
                entity.setState(DownloadState.ENQUEUED)
            }

            val downloadManager = Downloader(entity, params.entityFor(entity), queue, params.remote)

            val chapterCache = builder.chapterCache
            if (chapterCache != null) {
                // Single-chapter mode: enqueue the one chapter directly
                val chapterState = if (!canDownload) {
                    DownloadState.WAITING_WIFI
                } else if (!manager.running.get()) {
                    // When the manager is not running, the chapter becomes FETCHED, like the
                    // entry above.
                    DownloadState.FETCHED
                } else {
                    DownloadState.ENQUEUED
                }
                chapterCache.primary = true
                downloadManager.enqueue(chapterCache, true, false)
                chapterCache.updateState(chapterState, null)
                entity.setState(chapterState)
            } else if (!canDownload) {
                downloadManager.status.saved = builder.saved
                val chapters = downloadManager.restoreEntities()
                for (chapter in chapters) {
                    chapter.updateState(DownloadState.WAITING_WIFI, null)
                }
            } else if (!manager.running.get()) {
                // Unlike the other branches, no chapters are restored here: the whole status
                // object is replaced.
                downloadManager.status = DownloadStatusInfo(true, builder.saved)
            } else {
                downloadManager.status.saved = builder.saved
                val chapters = downloadManager.restoreEntities()
                for (chapter in chapters) {
                    chapter.updateState(DownloadState.ENQUEUED, null)
                }
            }

            // Passes the permission result read at the start, not a fresh check.
            manager.addToQueue(downloadManager, canDownload)
        }
    }
}
