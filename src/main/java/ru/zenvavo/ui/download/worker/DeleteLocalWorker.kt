/*
 * WorkManager coroutine worker that needs slug and source in its input data and may also get path,
 * bytes, name and an ids array. It resolves content ids through the local repository for that
 * source and returns slug and source as output. The ids are added only when that lookup yields a
 * non-empty result. When a name is given and the byte size is over a threshold, it first runs as a
 * foreground worker with an indeterminate, silent progress notification. A missing slug or source,
 * or any throwable from the repository calls, ends in Result.failure().
 */
package ru.zenvavo.ui.download.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.content.cache.ContentCache
import app.repository2.MediaRepository
import ru.zenvavo.R

class DeleteLocalWorker(
    context: Context,
    params: WorkerParameters,
    private val mediaRepository: MediaRepository
) : CoroutineWorker(context, params) {

    private val notificationManager by lazy {
        context.getSystemService(NotificationManager::class.java)
    }

    override suspend fun doWork(): Result {
        val slug = inputData.getString("slug") ?: return Result.failure()
        val source = inputData.getString("source") ?: return Result.failure()
        val path = inputData.getString("path")
        // Defaults to -1 when absent, so a missing size never passes the foreground threshold
        // below.
        val bytes = inputData.getLong("bytes", -1)
        val title = inputData.getString("name")
        val ids = inputData.getStringArray("ids").orEmpty()

        // Large deletions run in the foreground with a progress notification
        if (title != null) {
            // Strictly greater than: exactly 36700160 bytes, or the -1 default, stays in the
            // background without a notification.
            if (bytes > 36700160) {
                // Clears any earlier notification posted under the same id before the foreground
                // one replaces it.
                notificationManager.cancel(DELETE_NOTIFICATION_ID)
                val channelName = applicationContext.getString(R.string.deletion)
                // Notification channels exist only from API 26. The channel is created once, so a
                // later change to the deletion string does not rename an existing "data_sync"
                // channel.
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
                    if (notificationManagerCompat.getNotificationChannel("data_sync") == null) {
                        val channel = NotificationChannel(
                            "data_sync",
                            channelName,
                            NotificationManager.IMPORTANCE_LOW
                        )
                        channel.setShowBadge(false)
                        channel.enableVibration(false)
                        channel.setSound(null, null)
                        notificationManagerCompat.createNotificationChannel(channel)
                    }
                }
                // setProgress(1, 0, true) shows an indeterminate bar, because no progress updates
                // are posted after this point.
                val notification =
                    NotificationCompat.Builder(applicationContext, "data_sync")
                        .setOnlyAlertOnce(true)
                        .setDefaults(0)
                        .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                        .setSilent(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                        .setSmallIcon(R.drawable.ic_book_cover)
                        .setOngoing(false)
                        .setContentTitle(title)
                        .setContentText(applicationContext.getString(R.string.deletion_started))
                        .setProgress(1, 0, true)

                // From API 29 the foreground info also declares the data-sync service type. Older
                // versions use the constructor without a type.
                if (SDK_INT >= Build.VERSION_CODES.Q) {
                    setForeground(
                        ForegroundInfo(
                            DELETE_NOTIFICATION_ID,
                            notification.build(),
                            FOREGROUND_SERVICE_TYPE_DATA_SYNC
                        )
                    )
                } else {
                    setForeground(
                        ForegroundInfo(
                            DELETE_NOTIFICATION_ID,
                            notification.build(),
                        )
                    )
                }
            }
        }

        return try {
            // Precedence: an explicit ids array wins over path, and path wins over the bare
            // fetchInfo call. Only the first two branches produce ids for the output.
            val files = when {
                ids.isNotEmpty() -> {
                    // The spread copies ids into a new array before it is passed to fetchContents.
                    mediaRepository.localSourceGetter.repositoryFor(source).fetchContents(slug, arrayOf(*ids))
                }

                path != null -> {
                    ContentCache.collectContentIds(mediaRepository.localSourceGetter.repositoryFor(source), slug, path)
                }

                else -> {
                    // Result of fetchInfo is discarded; this branch yields null, so the output
                    // carries only slug and source.
                    mediaRepository.localSourceGetter.repositoryFor(source).fetchInfo(slug)
                    null
                }
            }
            // The optional "ids" pair is spread in only when files is non-null and non-empty. With
            // an empty result the output looks the same as in the fetchInfo branch.
            val output = workDataOf(
                "slug" to slug,
                "source" to source,
                *(if (files != null && files.isNotEmpty()) {
                    arrayOf("ids" to files)
                } else {
                    arrayOf()
                })
            )
            Result.success(output)
        } catch (e: Throwable) {
            // Every throwable is logged and turned into failure, so the worker never rethrows.
            e.printStackTrace()
            Result.failure()
        }
    }

    companion object {
        /**
         * Same id is used for cancel and for the foreground notification, so a new run replaces
         * the earlier notification.
         */
        private const val DELETE_NOTIFICATION_ID = 1
    }
}
