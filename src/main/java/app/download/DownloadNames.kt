package app.download

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.chapter.ChapterRecord
import app.db.ChapterDownloadDao
import app.db.DownloadListCallable
import app.download.dao.DownloadQueue
import app.download.sync.DownloadSyncerProvider
import app.download2.ChapterDownloader
import app.download3.DownloadNotification
import app.download3.DownloadManager as Downloader
import app.util7.AppUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import ru.zenvavo.client.db.LibDatabase
import app.downloads.DownloadEntity as QueueFile

// The names the download engine's files give the members of their collaborators.

// The downloader of one title.
val Downloader.request: DownloadRequest get() = state
val Downloader.queue: EntryList<DownloadEntity> get() = entities
val Downloader.syncer: DownloadQueue get() = storage
fun Downloader.getList(): List<DownloadEntity>? = getEntities()
fun Downloader.findItem(entity: DownloadEntity): DownloadEntity? = findEntity(entity)
suspend fun Downloader.removeItem(entity: DownloadEntity) = discard(entity)
suspend fun Downloader.cancel() = cancelAll()

// The job of the running download.
suspend fun DownloaderJob.stop() = cancel()
suspend fun DownloaderJob.cancel(slug: String) = awaitIfSlug(slug)

// The manager.
fun DownloadManager.getScope(): CoroutineScope = scope
var DownloadManager.notificationJob: DownloaderJob?
    get() = activeTask
    set(value) {
        activeTask = value
    }
val DownloadManager.notification: DownloadNotification get() = notifier
fun DownloadManager.currentItem(): Downloader? = findAvailable()
/**
 * The folder new download requests are stored under: the download folder setting (download_dir) when
 * it is a writable directory, else the primary storage; ResolveStorageDirLambda resolves it off the main thread.
 */
@Suppress("UNCHECKED_CAST")
suspend fun DownloadManager.findDownloadFile(): File =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, ResolveStorageDirLambda(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> File)
/** Queues the stored chapter [item] of its title: a provider of its source launches it as its one chapter. */
suspend fun DownloadManager.processEntry(item: DownloadEntity, syncer: DownloadQueue) =
    createTaskFor(item.sourceId).let { it.chapterCache = item; it.sourceProvider.launch(item.rootSlug, it.repository, it).join() }
/** A downloader was added: its listeners are told of its slug. */
suspend fun DownloadManager.handleDownloader(downloader: Downloader) = dispatchSlug(downloader.state.slug)

fun DownloadSyncerProvider.getSyncer(source: String): DownloadQueue = resolveSyncer(source)

// The download store of one content kind (see the DAO overrides for what each query does).
suspend fun DownloadQueue.getMedia(slug: String): DownloadRequest? = deleteByKey(slug)
suspend fun DownloadQueue.getItems(slug: String): List<DownloadEntity>? = findByKey(slug)
suspend fun DownloadQueue.deleteMedia(request: DownloadRequest) = updateQueueEntry(request)
suspend fun DownloadQueue.updateMedia(request: DownloadRequest) = saveQueueEntry(request)
/** Recounts and saves the request from [items]; false when there are none. */
suspend fun DownloadQueue.saveItems(request: DownloadRequest, items: List<DownloadEntity>?): Boolean = processDownloadBatch(request, items)
suspend fun DownloadQueue.updateQueueItem(item: QueueFile) = insertItem(item)

fun LibDatabase.downloadQueueDao(): ChapterDownloadDao = fourthDao
fun LibDatabase.downloadDao(): ChapterDownloadDao = fourthDao

/** Deletes the download_queue rows (files) of the item [id]. */
suspend fun ChapterDownloadDao.deleteItems(id: Long) {
    AppUtils.executeSuspending(database, app.cache.dao.DeleteCallable(id.toInt(), 1, this))
}

/** Deletes the download_queue rows (files) of the title [slug]. */
suspend fun ChapterDownloadDao.deleteBySlug(slug: String) {
    AppUtils.executeInTransaction(database, app.dao.DaoTask(this, 16, slug))
}

/** The local folders of downloaded content (one per storage). */
val app.content.cache.ContentCache.folders: List<File>? get() = getCacheDirs()

suspend fun app.content.cache.ContentCache.deleteSlugDirs(slug: String) = app.content.cache.ContentCache.deleteContentDirs(this, slug)

/** The download_queue rows (files) of the title [slug]. */
@Suppress("UNCHECKED_CAST")
suspend fun ChapterDownloadDao.getByRootSlug(slug: String): List<QueueFile>? {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM download_queue WHERE rootSlug = ?", 1)
    query.bindString(1, slug)
    return AppUtils.executeWithCancellation(database, false, CancellationSignal(), DownloadListCallable(this, query, 0)) as List<QueueFile>?
}

var QueueFile.downloadedSize: Long
    get() = readyBytes
    set(value) {
        readyBytes = value
    }

/** The image server a chapter is downloaded from (the options dialog's "branch"). */
var ChapterRecord.branch: String
    get() = server
    set(value) {
        server = value
    }

// The progress notification.
var DownloadNotification.builder: androidx.core.app.NotificationCompat.Builder?
    get() = progressReporter
    set(value) {
        progressReporter = value
    }

fun DownloadNotification.update() = updateNotification()

fun DownloadNotification.createBroadcastIntent(action: String, slug: String, source: String?) = pendingBroadcast(action, slug, source)

// The downloads screen as a listener of the manager.
fun app.download4.LibrarySearchFragment.onDownloadAdded(slug: String) = getViewModel().updateEvent.postValue(slug)
fun app.download4.LibrarySearchFragment.onDownloadRemoved(slug: String) = getViewModel().removeEvent.postValue(slug)
fun app.download4.LibrarySearchFragment.onDownloadUpdated(request: DownloadRequest) {
    updateProgress(request)
    updateState(request)
}

/** Starts the download worker for the queued downloads. */
suspend fun DownloadLauncher.start() = WifiDownloadCoroutine(manager, false).run()

/** The image server of the manga chapters (DownloadManager's name for it). */
var media.chapters.ServerChapterProvider.group: String
    get() = server
    set(value) {
        server = value
    }
