/*
 * Compares the owner's saved item order with the download manager's queue and, if they disagree,
 * writes the saved order into the queue state. If the first disagreement comes before any
 * downloadable item, it restarts downloading from the new top. owner.items is cleared on every
 * exit except the one where the orders already match.
 */
package app.download4

import app.download.DownloadManager
import app.download.DownloadState
import kotlinx.coroutines.flow.update

suspend fun enqueueDownloads(
    downloadManager: DownloadManager,
    owner: LibrarySearchFragment,
): Unit = run {
    val state = downloadManager.downloadQueue
    // A mutable copy of the queue, or null when the queue is empty.
    val queue = state.value.takeIf { it.isNotEmpty() }
        ?.let { it.toMutableList() }

    val items = owner.items
    if (items.isNullOrEmpty() || queue.isNullOrEmpty()) {
        owner.items = null
        return@run
    }

    // Finds the first position where the saved order and the queue disagree
    var differs = false
    var startFirst = false
    var i = 0
    var count = 0
    // Only queue positions are checked. With items [b,a] and queue [a,b], i=0 mismatches while
    // count=0, so startFirst is true. With items [a,c,b], queue [a,b,c] and a downloadable,
    // count=1 before the mismatch, so startFirst is false.
    while (i < queue.size) {
        val delegate = items.getOrNull(i)
        val ownQueueItem = queue[i]
        if (delegate?.request?.slug != ownQueueItem.request.slug) {
            differs = true
            startFirst = count == 0
            break
        }
        if (downloadManager.canDownloadItem(ownQueueItem)) {
            count++
        }
        i++
    }
    if (!differs) return@run

    state.stateFlow().update { items }
    // The top downloadable item is unchanged, so the new order is kept without touching running
    // downloads.
    if (!startFirst) {
        owner.items = null
        return@run
    }

    // A new item is now on top: re-enqueue everything and start it
    val first = items.firstOrNull { downloadManager.canDownloadItem(it) }
    val enqueued = state.value
        .filter { downloadManager.canDownloadItem(it) }
    enqueued.forEach { q -> q.request.setState(DownloadState.ENQUEUED) }
    // Stops the current task before marking the new first item DOWNLOADING.
    downloadManager.activeTask?.stop()
    if (first != null) {
        first.request.setState(DownloadState.DOWNLOADING)
    }
    owner.items = null
}
