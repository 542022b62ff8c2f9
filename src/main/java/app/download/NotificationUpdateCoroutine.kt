/*
 * Works through the download queue one item at a time. For each current item it rebuilds the
 * progress notification when the slug changes. It then runs the item's download in a child job
 * recorded on the manager and waits for it. Afterwards it removes the item from the queue unless
 * that job was cancelled. When no current item is left, it clears notificationJob and returns.
 */
package app.download

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationUpdateCoroutine(
	private val manager: DownloadManager
) {
	suspend fun run(scope: CoroutineScope) {
		while (true) {
			val item = manager.currentItem()
			if (item == null) {
				manager.notificationJob = null
				return
			}
			val notification = manager.notification
			val request = item.state
			val builder = notification.builder
			// The notification is rebuilt only for a new slug, so an item retried after a cancel
			// keeps its notification. Nothing is rebuilt when the builder is null.
			if (builder != null && request.slug != notification.taskId) {
				notification.taskId = request.slug
				builder.clearActions()
				builder.setGroup(null)
				builder.setCategory("progress")
				builder.setProgress(1, 0, true)
				builder.setSmallIcon(android.R.drawable.stat_sys_download)
				builder.setOngoing(true)
				builder.setContentTitle(request.title)
				val context: Context = notification.context
				builder.setContentText(context.getString(2131952130) + "...")
				val cancelTitle = context.getString(2131951760)
				val pendingIntent = notification.createBroadcastIntent("ru.zenvavo.MediaDownloadReceiver.Cancel", request.slug, request.source)
				builder.addAction(NotificationCompat.Action.Builder(2131231168, cancelTitle, pendingIntent).build())
				val pauseTitle = context.getString(2131952392)
				val pendingIntent2 = notification.createBroadcastIntent("ru.zenvavo.MediaDownloadReceiver.Pause", request.slug, request.source)
				builder.addAction(NotificationCompat.Action.Builder(2131231168, pauseTitle, pendingIntent2).build())
				val future = Glide.with(context).asBitmap().load(request.imageUrl).submit()
				// future.get() blocks this thread until the image loads. runCatching swallows a
				// failure, so the notification still goes out without a large icon.
				runCatching {
					val bitmap: Bitmap? = future.get()
					if (bitmap != null) {
						builder.setLargeIcon(bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
					}
				}
				Glide.with(context).clear(future)
				notification.update()
			}
			try {
				val job: Job = scope.launch { LaunchEntryCoroutine(item).run() }
				manager.notificationJob = DownloaderJob(request.slug, job)
				job.join()
			} catch (e: CancellationException) {
				throw e
			} catch (throwable2: Throwable) {
				throwable2.printStackTrace()
			}
			// A cancelled job leaves its item in the queue
			val current = manager.notificationJob
			if (current != null && current.cancelled.get()) {
				continue
			}
			try {
				manager.downloadQueue.remove(item)
			} catch (e: IllegalStateException) {
				e.printStackTrace()
			}
		}
	}
}
