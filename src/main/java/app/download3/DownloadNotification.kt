/*
 * Builds the ongoing download notification for a WorkManager foreground worker and refreshes it as
 * progress arrives. createForegroundInfo must run first: it ensures the quiet channel exists,
 * stores the builder in progressReporter and wraps its first build in a ForegroundInfo. Callers
 * then change that shared builder and call updateNotification, which re-posts it under
 * NOTIFICATION_ID. The cancel and pause buttons send broadcasts to MediaDownloadReceiver with the
 * download slug as the intent data.
 */
package app.download3

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ForegroundInfo
import app.download.DownloadRequest
import com.bumptech.glide.Glide
import ru.zenvavo.R
import ru.zenvavo.client.download.worker.MediaDownloadReceiver
import ru.zenvavo.ui.main.MainActivity

/**
 * Creates and updates the download progress notification.
 * The notification is shown as a foreground service notification.
 */
class DownloadNotification(val context: Context) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    
    /**
     * Shared builder. It is null until createForegroundInfo runs, and updateNotification does
     * nothing while it is null.
     */
    var progressReporter: NotificationCompat.Builder? = null
    
    var taskId: String? = null
    
    fun createForegroundInfo(request: DownloadRequest): ForegroundInfo {
        taskId = request.slug
        // Clears any notification left under TASK_ID_ERROR so it does not stay beside the new
        // progress notification.
        notificationManager.cancel(TASK_ID_ERROR)
        val channelName = context.getString(R.string.download_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = NotificationManagerCompat.from(context)
            // The channel is created only once, so later calls skip rebuilding it.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW)
                channel.setSound(null, null)
                channel.enableVibration(false)
                channel.setShowBadge(false)
                manager.createNotificationChannel(channel)
            }
        }
        
        progressReporter = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setOnlyAlertOnce(true)
            setDefaults(0)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setSilent(true)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setContentTitle(request.title)
            setContentText(context.getString(R.string.downloadProcess) + "...")
            setCategory(NotificationCompat.CATEGORY_PROGRESS)
            setSmallIcon(android.R.drawable.stat_sys_download)
            setOngoing(true)
            val intent = Intent(context, MainActivity::class.java).apply {
                setAction(ACTION_OPEN_DOWNNLOADS)
            }
            setContentIntent(
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            )
            val cancelIntent = pendingBroadcast(ACTION_CANCEL, request.slug, request.source)
            addAction(R.drawable.ic_cancel, context.getString(R.string.cancel), cancelIntent)
            val pauseIntent = pendingBroadcast(ACTION_PAUSE, request.slug, request.source)
            addAction(R.drawable.ic_cancel, context.getString(R.string.pause), pauseIntent)
            // Indeterminate bar until a progress update sets a determinate one, such as
            // setProgress(100, percent, false).
            setProgress(0, 0, true)
        }
        
        // Load the cover synchronously so it is part of the first notification
        try {
            val future = Glide.with(context)
                .asBitmap()
                .load(request.imageUrl)
                .submit()
            try {
                // Blocks the calling thread until Glide loads the image or fails.
                val bitmap: Bitmap? = future.get()
                if (bitmap != null) {
                    // Copies the bitmap because clearing the future in finally lets Glide reuse
                    // the original. A null config falls back to ARGB_8888.
                    progressReporter?.setLargeIcon(bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
                }
            } finally {
                Glide.with(context).clear(future)
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so code further up still sees the interruption after the
            // cover is skipped.
            Thread.currentThread().interrupt()
        } catch (e: Exception) {
            // The cover is optional; the notification is shown without it
        }
        
        // From API 29 the foreground service type is given as data sync. Older versions take no
        // type.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, progressReporter!!.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, progressReporter!!.build())
        }
        
        return result
    }
    
    /**
     * Intents with different slugs in their data are distinct even though all use request code 0.
     * FLAG_CANCEL_CURRENT replaces an earlier PendingIntent for the same action and slug.
     */
    fun pendingBroadcast(action: String, uid: String, source: String?): PendingIntent {
        val intent = Intent(context, MediaDownloadReceiver::class.java)
        intent.setAction(action)
        intent.setData(Uri.parse(uid))
        source?.let { intent.putExtra("source", it) }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
    
    /**
     * Callers change progressReporter first. Posting under the same id replaces the shown
     * notification instead of adding one.
     */
    fun updateNotification() {
        val reporter = progressReporter ?: return
        val notification = reporter.build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
    
    companion object {
        /**
         * Same id as the ForegroundInfo, so updateNotification replaces the foreground
         * notification.
         */
        const val NOTIFICATION_ID = 1
        // Custom actions
        const val ACTION_CANCEL = "ru.zenvavo.MediaDownloadReceiver.Cancel"
        const val ACTION_PAUSE = "ru.zenvavo.MediaDownloadReceiver.Pause"
        const val ACTION_OPEN_DOWNNLOADS = "ru.zenvavo.Downloads"
        private const val CHANNEL_ID = "download"
        private const val TASK_ID_ERROR = 2
    }
}
