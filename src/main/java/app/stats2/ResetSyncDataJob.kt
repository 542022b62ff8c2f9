/*
 * Calls loadStatus on the media and chapter syncers, clears the chapter and data local sources,
 * runs DaoTask 4 on the download DAO, and, only if none of this throws, shows the cleared notice
 * on the main thread.
 */
package app.stats2

import app.dbtask.DaoTask
import app.local.LocalSourceEntryPoint
import app.util7.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.download.DownloadEntity
import ru.zenvavo.client.db.entities.download.MediaEntity
import ru.zenvavo.client.download.sync.IDownloadSyncer

class ResetSyncDataJob(
    private val fragment: StorageSettingsFragment
) {
    suspend fun run() {
        // A throw ends the remaining steps early and suppresses the notice.
        kotlin.runCatching {
            val syncerGetter = fragment.syncerGetter

            val queues = listOf(
                syncerGetter.mediaSyncer as IDownloadSyncer<MediaEntity, DownloadEntity>,
                syncerGetter.chapterSyncer as IDownloadSyncer<MediaEntity, DownloadEntity>
            )

            for (queue in queues) {
                queue.loadStatus()
            }

            val context = fragment.localSourceGetter.context
            // Both sources come from the same entry point, looked up twice on the local source
            // getter's context; the chapter source is cleared first.
            val cacheSources = listOf(
                AppUtils.getEntryPoint(context, LocalSourceEntryPoint::class.java).chapterSource(),
                AppUtils.getEntryPoint(context, LocalSourceEntryPoint::class.java).dataSource()
            )

            for (source in cacheSources) {
                source.clear()
            }

            val downloadDao = fragment.db.downloadDao()

            AppUtils.runSuspending(downloadDao.db, DaoTask(4, downloadDao))
        }.onSuccess {
            withContext(Dispatchers.Main) {
                ClearedNotifier(fragment).run()
            }
        }
    }
}
