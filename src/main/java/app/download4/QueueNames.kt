package app.download4

import app.content.cache.ContentCache
import app.download.DownloadManager
import app.download.DownloadRequest
import app.download.EntryList
import app.download.dao.DownloadQueue
import app.download.sync.DownloadSyncerProvider
import app.download.adapter.ModelItem
import app.prefs.EnumPreference
import app.prefs.EnumStrategy
import app.prefs.PreferenceStore
import app.download3.DownloadManager as Downloader
import media.chapters.ChapterProvider
import records.MediaRecord
import app.entity.toDownloadRequest

// The names the downloads screen gives the members of the download engine and its models.

fun DownloadManager.getSourceManager(source: String): ChapterProvider = createTaskFor(source)
val DownloadManager.activeQueue: EntryList<Downloader> get() = downloadQueue
val Downloader.request: DownloadRequest get() = state

/** Starts (or resumes) the stored download of [slug]. */
fun ChapterProvider.enqueue(slug: String) = sourceProvider.launch(slug, repository, this)

fun DownloadSyncerProvider.getSyncer(source: String): DownloadQueue = resolveSyncer(source)
suspend fun DownloadQueue.getChapters(slug: String) = findByKey(slug)

suspend fun ContentCache.getAll(): List<MediaRecord>? = loadAllMedia()

// A downloaded title row and its title.
val ModelItem.title: MediaRecord get() = model
val MediaRecord.info: MediaRecord get() = this
val MediaRecord.downloadedAt: Long get() = writeTime
val MediaRecord.name: String get() = media.name
val MediaRecord.slug: String get() = media.slugUrl

/** The enum preference [key], read with [parse] ([defaultValue] when unset or unknown). */
fun <T : Enum<T>> PreferenceStore.getEnum(key: String, parse: (String) -> T, defaultValue: T): EnumPreference<T> =
    enumPreference(key, object : EnumStrategy<T> {
        override fun parseEnum(name: String): T? = runCatching { parse(name) }.getOrNull()
        override fun enumName(value: T): String = value.name
    }, defaultValue)

fun <T : Enum<T>> EnumPreference<T>.get(): T = value

val DownloadManager.pendingQueue get() = getPendingQueue()

/** The rows' download summaries by the hash of the request id. */
val DownloadQueuePresenter.itemStates get() = downloadInfoMap

suspend fun app.download.DownloaderJob.stop() = cancel()

val ru.zenvavo.feature.media.data.Media.source: String get() = sourceId
val ru.zenvavo.feature.media.data.Media.slug: String get() = slugUrl

/** Queues [request] again; [force] lets it use metered networks too (see [DownloadManager.setAllowMetered]). */
suspend fun DownloadManager.enqueue(request: DownloadRequest, force: Boolean) = setAllowMetered(request, force)

/**
 * The enum preference [key] stored by constant name; [serializer] is the caller's name-based
 * serializer of the enum (the constants are stored by name either way).
 */
fun <T : Enum<T>> PreferenceStore.getEnum(key: String, serializer: Any, defaultValue: T): EnumPreference<T> =
    getEnum(key, { name: String -> java.lang.Enum.valueOf(defaultValue.declaringJavaClass, name) }, defaultValue)

fun <T : Enum<T>> EnumPreference<T>.set(value: T) = setValue(value)

// The stored download requests and the reading history (the queue tables' DAOs).
fun ru.zenvavo.client.db.LibDatabase.mangaDownloadQueueDao(): app.db.Dao2 = seventhDao
fun ru.zenvavo.client.db.LibDatabase.bookDownloadQueueDao(): app.db.Dao = firstDao
fun ru.zenvavo.client.db.LibDatabase.mangaHistoryDao(): app.dao.MangaHistoryDao = eighthDao

/** Every stored manga download request. */
@Suppress("UNCHECKED_CAST")
suspend fun app.db.Dao2.getAll(): List<DownloadRequest>? {
    val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM manga_download_queue", 0)
    val rows = app.util7.AppUtils.executeWithCancellation(database, false, android.os.CancellationSignal(), app.db.QueryCallable(this, query, 0)) as List<app.entity.DownloadEntry>?
    return rows?.map { it.toDownloadRequest() }
}

/** Every stored book download request. */
@Suppress("UNCHECKED_CAST")
suspend fun app.db.Dao.getAll(): List<DownloadRequest>? {
    val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM book_download_queue", 0)
    return app.util7.AppUtils.executeWithCancellation(database, false, android.os.CancellationSignal(), app.db.BookQueryCallable(this, query, 0)) as List<DownloadRequest>?
}

/** The list's loading flag (false stops the pull-to-refresh indicator). */
val DownloadQueuePresenter.messageEvent get() = loadingLiveData()
