/*
 * Does nothing when the queue is empty. Otherwise, when input is true and the client is not on
 * Wi-Fi, it sets the queue to waiting for Wi-Fi. In every other case it marks each queued item
 * enqueued and requests the unique DataDownloader worker, skipped when d_2.I(context) returns
 * true.
 */
package app.download

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.zenvavo.client.download.worker.DataDownloadWorker

class WifiDownloadCoroutine(
	private val manager: DownloadManager,
	private val input: Boolean
 ) {
	suspend fun run() {
		if (manager.downloadQueue.queueFlow()
				.value.size > 0
		) {
			if (input && !manager.appManager.client.value.isWifi) {
				manager.processQueue(DownloadState.WAITING_WIFI)
			} else {
				val context: Context = manager.context
				if (!com.bumptech.glide.d_2.I(context)) {
					for (item in manager.downloadQueue.snapshot()) {
						item.state.setStatus(DownloadState.ENQUEUED)
					}
					val workManager = WorkManager.getInstance(context)
					workManager.enqueueUniqueWork("DataDownloader", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(DataDownloadWorker::class.java).build())
				}
			}
		}
	}
}
