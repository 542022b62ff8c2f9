/*
 * Adds a request to the presenter's download manager queue, always with force = true.
 */
package app.download4

import app.download.DownloadRequest

suspend fun DownloadQueuePresenter.enqueueItem(item: DownloadRequest) {
    downloadManager.enqueue(item, force = true)
}
