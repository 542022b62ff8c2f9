/*
 * Sends a download fraction to the update checker on the main thread, then refreshes notification
 * 3 when the worker has a builder.
 */
package app.update

import app.auth2.ProgressUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.R
import ru.zenvavo.ui.main.update.UpdateDownloadWorker

internal suspend fun updateProgressSuspend(worker: UpdateDownloadWorker, progress: Float) {
    withContext(Dispatchers.Main.immediate) { ProgressUpdate(worker.appManager, progress, null).invokeSuspend(Unit) }
    // Truncates toward zero, so 0.257 shows as 25 percent.
    val percent = (progress * 100).toInt()
    worker.notificationBuilder?.let { builder ->
        builder.setProgress(100, percent, false)
        builder.setContentText("${worker.applicationContext.getString(R.string.status_downloading)} $percent%")
        worker.notificationManager.notify(3, builder.build())
    }
}
