/*
 * Acts on a network state. With no network the queue is paused. When Wi-Fi-only is set and the
 * network is not Wi-Fi, the queue is set to waiting for Wi-Fi. Otherwise a non-empty queue is
 * marked enqueued and one unique worker is requested.
 */
package app.download

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import network.NetworkState
import ru.zenvavo.client.download.worker.DataDownloadWorker

class DownloadScheduleCoroutine(
	private val manager: DownloadManager,
	private val input: NetworkState
) {
	suspend fun run() {
		if (input.isAvailable) {
			if (manager.flowPreferences.isDownloadOnlyViaWifi() && !input.isWifi) {
				manager.processQueue(DownloadState.WAITING_WIFI)
			} else {
				val queue = manager.downloadQueue
				val items = queue.queueFlow().value
				if (items.size > 0) {
					val context: Context = manager.context
					if (!com.bumptech.glide.d_2.I(context)) {
						for (item in queue.snapshot()) {
							item.state.setStatus(DownloadState.ENQUEUED)
						}
						val workManager = WorkManager.getInstance(context)
						// KEEP leaves an existing DataDownloader unit untouched, so repeated calls
						// do not start a second worker.
						workManager.enqueueUniqueWork("DataDownloader", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(DataDownloadWorker::class.java).build())
					}
				}
			}
		} else {
			manager.processQueue(DownloadState.PAUSED)
		}
	}
}
