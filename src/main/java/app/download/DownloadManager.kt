/*
 * Coordinates per-media downloaders: they sit in one observable queue, looked up by request slug,
 * and a shared launcher starts them. Watchers started in init keep the queue in line with the
 * Wi‑Fi-only preference: when Wi‑Fi is required but absent, each downloader whose request
 * disallows metered networks is paused and dropped. Deleting an item, cancelling, toggling metered
 * use or changing branch and path go to the live downloader for the slug when one exists, else to
 * a syncer. The change is then persisted and announced to the pending listeners on the main
 * thread. The factory methods build chapter providers that share one launcher, and the last
 * members are alternate names over the same lookups and flows.
 */
package app.download

import android.content.Context
import app.auth2.AppPreferences
import app.auth2.UpdateChecker
import app.download.chapter.ChapterDownload
import app.download.dao.DownloadQueue
import app.download.helper.ChapterProviderHelper
import app.download.DownloadEntity
import app.download.DownloadRequest
import app.download.sync.DownloadSyncerProvider
import app.download.sync.MediaRepositoryProvider
import media.chapters.ChapterProvider
import media.chapters.LibraryChapterProvider as CompressTask
import media.chapters.ServerChapterProvider as CoreTask
import app.download3.DownloadNotification
import app.download3.DownloadManager as ManagerDownloader
import app.files.StorageDirs
import app.download4.LibrarySearchFragment
import app.repository2.ContentRepository
import api.ApiClient
import api.SourceResolver
import api.ContentType
import app.sync.DownloadSyncer
import app.ui.util.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.client.model.Toast
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class DownloadManager(
    val context: Context,
    val appManager: UpdateChecker,
    val flowPreferences: AppPreferences,
    val syncerGetter: DownloadSyncerProvider,
    val notifier: DownloadNotification,
    val remoteSource: ApiClient,
    val storageManager: StorageDirs,
    val okHttpClient: OkHttpClient,
    val sourceRepository: ContentRepository,
    val localSourceGetter: MediaRepositoryProvider,
    db: LibDatabase,
) {

    /**
     * SupervisorJob keeps one failed child coroutine, such as a listener dispatch, from cancelling
     * the scope and every other job launched in it; work runs on the IO dispatcher.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Built lazily because DownloadLauncher receives this manager, so it is created on first use
     * after construction rather than while the fields are still being initialised.
     */
    private val launcherLazy =
        lazy { DownloadLauncher(this) }
    private val launcher by launcherLazy
    /**
     * Every downloader lookup, flow and launch decision below reads this list; state() is a
     * mutable state flow, so replacing its value is what observers see.
     */
    val downloadQueue = EntryList<ManagerDownloader>()
    private val pendingListLazy = lazy { LinkedList<LibrarySearchFragment>() }
    private val pendingList by pendingListLazy

    /**
     * Set only through setRunning.
     */
    val running = AtomicBoolean(false)
    /**
     * The task currently being worked on, matched against request slugs by isActive, processQueue,
     * cancelDownload, setAllowMetered and updateDownloadOptions.
     */
    var activeTask: CommentsViewModel? = null

    init {
        // Listeners hear about additions and removals asynchronously in the manager's scope, so
        // the code that changes the queue never waits on UI callbacks.
        downloadQueue.onAdded = { downloader ->
            scope.launch { dispatchSlug(downloader.request.slug) }
        }
        downloadQueue.onRemoved = { downloader ->
            scope.launch { notifyAllForSlug(downloader.request.slug) }
        }

        // Each network change is checked: on a non‑Wi‑Fi network with the Wi‑Fi-only preference
        // on, downloads that may not use metered data are taken out and left ENQUEUED.
        appManager.repository
            .onEach { network ->
                if (!network.isWifi && flowPreferences.isDownloadOnlyViaWifi()) {
                    processQueue(DownloadState.ENQUEUED)
                }
            }
            .launchIn(scope)

        // The reverse trigger: switching the preference on while the current network is not Wi‑Fi
        // prunes the queue the same way, so either order of events ends in the same state.
        flowPreferences.preferenceStore.booleanPreference("download_only_via_wifi", false)
            .flow
            .onEach { onlyViaWifi ->
                if (onlyViaWifi && !appManager.client.value.isWifi) {
                    processQueue(DownloadState.ENQUEUED)
                }
            }
            .launchIn(scope)
    }

    fun setRunning(flag: Boolean) {
        // Stopping clears the shared downloader list before the flag drops, so no reader sees
        // running false alongside stale downloaders.
        if (!flag) {
            downloadQueue.state().value = emptyList()
        }
        running.set(flag)
    }

    suspend fun dispatchSlug(slug: String) {
        // Each listener is called on the main thread, and a throw from one is caught and printed
        // so the remaining listeners are still notified.
        getPendingQueue().forEach { item ->
            try {
                withContext(Dispatchers.Main) {
                    item.onDownloadAdded(slug)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // Stops and removes every downloader that is not allowed to use a metered network
    suspend fun processQueue(downloadState: DownloadState) {
        for (manager in downloadQueue.list()) {
            if (manager.request.allowMetered) continue
            manager.pause()
            manager.request.state = downloadState
            if (activeTask?.slug == manager.request.slug) {
                activeTask?.stop()
            }
            downloadQueue.remove(manager)
        }
    }

    fun createCoreTask(): CompressTask {
        val downloadChapterInteractor = syncerGetter.getChapterSyncer()
        val chapterProviderHelper = ChapterProviderHelper(
            downloadChapterInteractor,
            remoteSource,
            storageManager,
            okHttpClient,
            sourceRepository,
            notifier,
            0
        )
        return CompressTask(chapterProviderHelper, launcher)
            .apply {
                chapters = arrayListOf()
                reversed = true
            }
    }

    /**
     * Works on the live downloader's copy of the item when one exists, since that is the object
     * whose state the queue tracks. Without a downloader, the request and item list come from the
     * syncer, and the method returns silently when the syncer has no media for the slug.
     */
    suspend fun deleteItem(item: DownloadEntity, syncer: DownloadSyncer) {
        val downloader = findDownloader(item.rootSlug)
        val entity = downloader?.findItem(item) ?: item
        val request = downloader?.request ?: syncer.getMedia(entity.rootSlug) ?: return
        val items = downloader?.getList() ?: syncer.getItems(entity.rootSlug)
        // No items left means the media record itself is removed and listeners get a removal
        // instead of an update.
        if (items.isNullOrEmpty()) {
            syncer.deleteMedia(request)
            notifyAllForSlug(request.slug)
            return
        }
        // Example: a request with totalCount 5 and totalBytes 1000 losing a 200-byte item becomes
        // 4 and 800.
        request.totalCount--
        request.totalBytes -= entity.totalBytes
        entity.setState(DownloadState.CANCELLED, null)
        downloader?.removeItem(entity)
        // Only an item that had already downloaded something is reset and reported through
        // onItemReset, so the request can take back its share of progress.
        if (entity.downloadedCount > 0) {
            entity.progress = 0f
            entity.subProgress = 0f
            request.onItemReset(entity)
        }
        // When the live downloader has nothing pending after the removal, the whole media is
        // deleted rather than saved with an empty queue.
        if (downloader != null && downloader.queue.pending().isEmpty()) {
            syncer.deleteMedia(request)
            notifyAllForSlug(request.slug)
            return
        }
        syncer.updateMedia(request)
        dispatchEntry(request)
    }

    /**
     * Unlike the other dispatch helpers, the listener calls at the end are not wrapped in try, so
     * an exception from a listener reaches the caller.
     */
    suspend fun cancelDownload(slug: String) {
        val downloader = findDownloader(slug)
        if (downloader != null) {
            downloader.cancel()
            activeTask?.cancel(slug)
            downloadQueue.remove(downloader)
        }
        if (null == slug) {
            notifier.notificationManager.cancel(2)
        }
        withContext(Dispatchers.Main) {
            getPendingQueue().forEach { it.onDownloadRemoved(slug) }
        }
    }

    suspend fun setAllowMetered(request: DownloadRequest, allowMetered: Boolean) {
        // The paused state is read before any change, because it decides whether granting metered
        // use should resume the download.
        val wasPaused = request.state.isPaused()
        val downloader = findDownloader(request.slug)
        val syncer = if (downloader != null) {
            downloader.syncer
        } else {
            syncerGetter.getSyncer(request.source)
        }
        request.allowMetered = allowMetered
        syncer.updateMedia(request)
        // Granting metered use to a paused request re-enqueues it and starts the launcher on the
        // main thread. Revoking it removes the live downloader and cancels the active task for the
        // slug. Granting it to a request that is not paused only persists the flag.
        if (wasPaused && allowMetered) {
            request.state = DownloadState.ENQUEUED
            withContext(Dispatchers.Main) {
                launcher.start()
            }
            return
        }
        if (!allowMetered) {
            if (downloader != null) downloadQueue.remove(downloader)
            activeTask?.cancel(request.slug)
        }
    }

    suspend fun updateDownloadOptions(request: DownloadRequest, branch: String?, format: String?) {
        val downloader = findDownloader(request.slug)
        val syncer = if (downloader != null) {
            downloader.syncer
        } else {
            syncerGetter.getSyncer(request.source)
        }
        // Persisted items are loaded before any option changes, and the loop below rewrites them
        // with the new branch and reset progress.
        val items = syncer.getItems(request.slug)
        if (format != null) {
            request.path = format
            if (downloader != null) {
                downloader.request.path = format
            }
        }
        // A new branch zeroes downloadedSize on every stored queue row of the media and moves live
        // ChapterDownload entries to that branch.
        if (branch != null) {
            val queueItems = syncer.database.downloadQueueDao().getByRootSlug(request.slug)
            queueItems?.forEach { queueItem ->
                queueItem.downloadedSize = 0L
                syncer.updateQueueItem(queueItem)
            }
            downloader?.getList()?.forEach { entry ->
                if (entry is ChapterDownload) {
                    entry.branch = branch
                }
            }
        }
        items?.forEach { entry ->
            if (format != null && (entry.progress > 0f || entry.downloadedCount > 0)) {
                entry.downloadedCount = 0
                entry.progress = 0f
                entry.subProgress = 0f
            }
            if (entry is ChapterDownload && branch != null) {
                entry.branch = branch
            }
            syncer.updateItem(entry)
        }
        if (format != null) {
            // The live downloader's queue is replaced with the reloaded items so observers of
            // observeEntries see the reset entries.
            if (!items.isNullOrEmpty() && downloader != null) {
                downloader.queue.state.value = items
            }
            val target = downloader?.request ?: request
            // When saveItems reports false, the request is still written with updateMedia, so the
            // new path is persisted either way.
            if (!syncer.saveItems(target, items)) {
                syncer.updateMedia(downloader?.request ?: request)
            }
            dispatchEntry(target)
        }
        if (activeTask?.slug == request.slug) {
            activeTask?.stop()
        }
    }

    fun getEntriesBySlug(slug: String): List<DownloadEntity>? {
        val downloader = findDownloader(slug) ?: return null
        // toList returns a snapshot, so callers iterate a copy unaffected by later queue changes;
        // the result is null when there is no downloader for the slug or it has no list.
        return downloader.getList()?.toList()
    }

    /**
     * The live downloads of the media [slug] by chapter id: each entry's state and progress, or
     * null when no downloader runs for it.
     */
    fun getDownloads(slug: String): Map<Long, Pair<ChapterDownloadState, Int>>? =
        getEntriesBySlug(slug)?.associate { it.id to Pair(ChapterDownloadState(it.downloadState(), null), it.progress.toInt()) }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeEntries(slug: String): Flow<List<DownloadEntity>?> {
        // flatMapLatest switches to the matching downloader's entry flow whenever the downloader
        // list changes, dropping the previous one. It emits null while no downloader has this
        // slug.
        return downloadQueue.state().asStateFlow()
            .map { downloaders -> downloaders.find { it.request.slug == slug } }
            .flatMapLatest { downloader ->
                downloader?.queue?.state ?: flowOf<List<DownloadEntity>?>(null)
            }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeEntryCount(slug: String): Flow<Int> {
        // Same switching as observeEntries, but emits the entry count, with 0 both when no
        // downloader exists and when its entry list is null.
        return downloadQueue.state().asStateFlow()
            .map { downloaders -> downloaders.find { it.request.slug == slug } }
            .flatMapLatest { downloader ->
                downloader?.queue?.state?.map { entries -> entries?.size ?: 0 } ?: flowOf(0)
            }
    }

    fun findDownloader(slug: String): ManagerDownloader? {
        return downloadQueue.list().find { it.request.slug == slug }
    }

    /**
     * Returns the first downloader in queue order whose request passes isDownloadAllowed.
     */
    fun findAvailable(): ManagerDownloader? {
        return downloadQueue.state().value.find { canDownloadItem(it) }
    }

    fun getPendingQueue(): LinkedList<LibrarySearchFragment> {
        return pendingList
    }

    fun isActive(downloader: ManagerDownloader): Boolean =
        activeTask?.slug == downloader.request.slug

    /**
     * Any one condition is enough. With the Wi‑Fi-only preference on, a mobile network and
     * allowMetered false, all three fail and the download is refused.
     */
    fun isDownloadAllowed(mediaEntity: DownloadRequest): Boolean {
        return !flowPreferences.isDownloadOnlyViaWifi()
            || appManager.client.value.isWifi
            || mediaEntity.allowMetered
    }

    fun canDownloadItem(downloader: ManagerDownloader): Boolean =
        isDownloadAllowed(downloader.request)

    /**
     * When offline, a toast goes to the current activity if there is one, otherwise to the
     * application context, and the task is not queued.
     */
    suspend fun addToQueue(task: ManagerDownloader, flag: Boolean) {
        if (!appManager.isOnline) {
            val activity = UpdateChecker.currentActivity
            if (activity != null) {
                activity.showToast(Toast.of("Нет доступа в интернет."))
            } else {
                android.widget.Toast.makeText(
                    context,
                    "Нет доступа в интернет.",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
            return
        }

        val existingDownloader = findDownloader(task.request.slug)
        // A second task for a slug already queued is merged into the existing downloader entry by
        // entry rather than added alongside it. The active flag tells enqueue whether that slug is
        // the one being worked on.
        if (existingDownloader != null) {
            val active = isActive(task)
            task.getList()?.forEach {
                existingDownloader.enqueue(it, true, active)
            }
        } else {
            // The list is extended through the state flow and onAdded is invoked by hand, which
            // starts dispatchSlug for listeners.
            downloadQueue.state().update { it + task }
            downloadQueue.onAdded?.invoke(task)
        }
        // The launcher starts on the main thread only when the caller asks for it.
        if (flag) {
            withContext(Dispatchers.Main) {
                launcher.start()
            }
        }
    }

    /**
     * Each call builds a new provider around a media syncer with an empty chapter list and group
     * "compress". The provider shares the manager's single launcher with the ones built by
     * createCoreTask.
     */
    fun createCompressTask(): CoreTask {
        val downloadMediaInteractor = syncerGetter.getMediaSyncer()
        val chapterProviderHelper = ChapterProviderHelper(
            downloadMediaInteractor,
            remoteSource,
            storageManager,
            okHttpClient,
            sourceRepository,
            notifier,
            1
        )
        return CoreTask(chapterProviderHelper, launcher)
            .apply {
                chapters = arrayListOf()
                group = "compress"
            }
    }

    /**
     * The choice depends only on the content type that SourceResolver reports for the source.
     */
    fun createTaskFor(source: String): ChapterProvider {
        val contentType = SourceResolver.getSiteConfig(source)
        return when (contentType) {
            ContentType.MANGA -> createCompressTask()
            // MANGA maps to createCompressTask, which builds a CoreTask, and BOOK maps to
            // createCoreTask, which builds a CompressTask. Any other content type throws.
            ContentType.BOOK -> createCoreTask()
            else -> throw IllegalStateException("Unsupported contentType: " + contentType.key)
        }
    }

    suspend fun dispatchEntry(request: DownloadRequest) {
        getPendingQueue().forEach { item ->
            try {
                withContext(Dispatchers.Main) { item.onDownloadUpdated(request) }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removal counterpart of dispatchEntry, used by onRemoved and by deleteItem when a media
     * record is deleted.
     */
    suspend fun notifyAllForSlug(slug: String) {
        getPendingQueue().forEach { item ->
            try {
                withContext(Dispatchers.Main) { item.onDownloadRemoved(slug) }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // The names the chapter lists and the readers give these members.
    fun createTask(source: String): ChapterProvider = createTaskFor(source)

    /**
     * Another name for createTaskFor; each call builds a new provider.
     */
    fun downloaderFor(source: String): ChapterProvider = createTaskFor(source)

    /** The book (title) download builder: a fresh library chapter provider. */
    fun titleRequest(): CompressTask = createCoreTask()

    /** The manga chapter download builder: a fresh server chapter provider. */
    fun chapterRequest(): CoreTask = createCompressTask()

    /**
     * Another name for observeEntries.
     */
    fun observe(slug: String): Flow<List<DownloadEntity>?> = observeEntries(slug)

    /**
     * The reader's name for [observeEntries]: the live download entries of the title [slug] (null
     * while no download of it runs).
     */
    fun observeNotes(slug: String): Flow<List<DownloadEntity>?> = observeEntries(slug)

    /**
     * Another name for getDownloads, with the same null result when no downloader runs for the
     * slug.
     */
    fun getDownloaded(slug: String): Map<Long, Pair<ChapterDownloadState, Int>>? = getDownloads(slug)
}
