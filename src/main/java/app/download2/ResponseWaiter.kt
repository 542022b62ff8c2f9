/*
 * Cancels the downloader's pending work only if its id matches this request. It sets the cancelled
 * flag, flushes any current progress together with the current record, then cancels the pending
 * job and waits for it to end.
 */
package app.download2

import kotlinx.coroutines.cancelAndJoin

class ResponseWaiter(
    private val client: ChapterDownloader,
    private val requestId: Int
) {
    suspend fun run() {
        val pending = client.pendingState
        if (pending == null || pending.id != requestId) {
            return
        }
        client.cancelled.set(true)
        val progress = client.currentProgress
        if (progress != null) {
            client.flushProgress(
                progress,
                client.currentRecord
            )
        }
        // The pending state is read again after the flush instead of reusing the earlier value.
        val current = client.pendingState
        if (current != null) {
            current.job.cancelAndJoin()
        }
    }
}
