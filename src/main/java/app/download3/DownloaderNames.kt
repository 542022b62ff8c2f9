package app.download3

import app.download.DownloadEntity
import app.download.DownloadRequest
import app.download.EntryList
import app.download.dao.DownloadQueue
import app.download.dao.MangaDownloadDao
import app.cache.dao.DeleteQuery
import app.db.delete
import app.util.AppUtils
import java.util.concurrent.Callable
import app.download2.ChapterDownloader
import app.db.ChapterDownloadDao
import androidx.core.app.NotificationCompat
import ru.zenvavo.client.db.LibDatabase

// The names the downloader's code gives its collaborators' members.

var DownloadNotification.builder: NotificationCompat.Builder?
    get() = progressReporter
    set(value) {
        progressReporter = value
    }

fun DownloadNotification.update() = updateNotification()

/** Drops the request's stored queue entry (see [DownloadQueue.removeQueuedDownload]). */
suspend fun DownloadQueue.cancel(request: DownloadRequest, record: Boolean) = removeQueuedDownload(request, record)

/**
 * After a run: false (and the stored batch restarted) while stored items are left, else the
 * request's entry is deleted and true.
 */
suspend fun DownloadQueue.startNext(request: DownloadRequest, record: Boolean) = removeQueuedDownload(request, record)

/**
 * A downloaded item leaves the stored queue: its row goes, so that [startNext] finds the batch done once every
 * item is on the device and drops the request's entry.
 */
suspend fun DownloadQueue.markDownloaded(entity: DownloadEntity) = AppUtils.executeInTransaction(database, Callable {
    val row = if (this is MangaDownloadDao) database.seventhDao.deleteChapterQuery else database.firstDao.contentStatement as DeleteQuery
    row.delete(entity.id, entity.parentId)
})

suspend fun DownloadQueue.update(entity: DownloadEntity) = updateItem(entity)

suspend fun DownloadQueue.updateRequest(request: DownloadRequest) = saveQueueEntry(request)

fun LibDatabase.downloadedChapterDao(): ChapterDownloadDao = fourthDao

val DownloadManager.pauseRequested get() = paused
val DownloadManager.options: DownloadStatusInfo get() = status
val DownloadManager.tasks: EntryList<DownloadEntity> get() = entities
val DownloadManager.downloader: ChapterDownloader get() = repository
val DownloadManager.queue: DownloadQueue get() = storage

suspend fun DownloadManager.restore() = restoreEntities()

suspend fun DownloadManager.downloadAll() = runQueue(this)

fun app.download.DownloadState.isRunning(): Boolean = isActive
