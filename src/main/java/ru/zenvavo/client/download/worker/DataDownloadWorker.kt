/*
 * WorkManager coroutine worker that drains the DownloadManager queue. It marks the manager running
 * and, when a download is available, promotes itself to the foreground with a notification built
 * from that download's state. Any exception returns failure. In every case the finally block
 * clears the running flag, cancels notification 1 and detaches the notifier's progress reporter
 * and task id.
 */
package ru.zenvavo.client.download.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.download.DownloadManager
import kotlinx.coroutines.coroutineScope

class DataDownloadWorker(
    context: Context,
    params: WorkerParameters,
    val downloadManager: DownloadManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val manager = downloadManager
        try {
            manager.setRunning(true)
            val state = manager.findAvailable()?.state
            if (state != null) {
                setForeground(manager.notifier.createForegroundInfo(state))
            }
            // coroutineScope returns only after every coroutine launched into it has finished, so
            // success is reported once the whole queue is done.
            coroutineScope { manager.processQueue(this) }
            return Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        } finally {
            manager.setRunning(false)
            val notifier = manager.notifier
            notifier.notificationManager.cancel(1)
            notifier.progressReporter = null
            notifier.taskId = null
        }
    }

}
