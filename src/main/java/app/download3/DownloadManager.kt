/*
 * Runs one download request's queue of entries: entries are queued here, then runQueue downloads
 * them one at a time from the head of the list and records each result in storage and in the
 * request's counters. It waits out a 60-second rate-limit window and keeps a two-second gap
 * between downloads. Running jobs live in a map keyed by entry id, and the pause, cancel and
 * resume methods cancel and join them there. remainingBytes is the byte total still expected, and
 * handleFailure uses it to rebuild the request's progress.
 */
package app.download3

import app.download2.ChapterDownloader
import app.cache.dao.DeleteCallable
import app.common.AuthManager
import app.download.DownloadEntity
import app.download.EntryList
import app.download.DownloadRequest
import app.download.DownloadState
import app.download.dao.DownloadQueue
import app.ui.menu.CallbackDispatcher
import app.ui.util.AppUtils as UiAppUtils
import app.util7.AppUtils
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class DownloadManager(
    val state: DownloadRequest,
    val repository: ChapterDownloader,
    val storage: DownloadQueue,
    val notifier: MediaItem2
) {
    val entities = EntryList<DownloadEntity>()

    init {
        lazy(AuthManager(25))
    }

    private val lazyFlow by lazy(AuthManager(26))
    /**
     * Running job per entry id; cancelJobs and the per-entry removals cancel a job and join it
     * before dropping it.
     */
    val jobs = ConcurrentHashMap<Long, Job>()

    init {
        Semaphore(1)
    }

    /**
     * Starts at the request's total and drops by an entry's size on each discard or failure.
     */
    private val remainingBytes = AtomicLong(state.totalBytes)

    val paused = AtomicBoolean(false)
    /**
     * Milliseconds runQueue waits before its next download; -1 means no wait is pending.
     */
    var retryDelay: Long = -1
        private set
    /**
     * Start time of the last download, or -1 before the first one, which skips the two-second
     * throttle.
     */
    private var lastActivityTime = -1L
    var status = CommentItem(false, false)


    /**
     * Entries are matched by id, so a second enqueue of the same id does nothing.
     */
    fun enqueue(entity: DownloadEntity, checkDownloaded: Boolean, returnAfter: Boolean) {
        if (findEntity(entity) != null) return
        val request = state
        // Only entries not yet on disk add to the total, and only when the caller asks for that
        // check.
        if (checkDownloaded && !entity.isDownloaded) request.totalCount++
        entity.setState(if (request.currentState() == DownloadState.WAITING_WIFI) DownloadState.WAITING_WIFI else DownloadState.ENQUEUED, null)
        // Marked FETCHED only when nothing is running for this entry and the request is neither
        // running nor paused.
        if (returnAfter && !jobs.containsKey(entity.id) && !request.currentState().isRunning() && !request.currentState().isPaused()) {
            entity.setState(DownloadState.FETCHED, null)
        }
        // The entry is appended with update, so adding to the list is atomic.
        entities.flow.update { it + entity }
    }

    suspend fun cancelAll() {
        cancelJobs()
        val items = entities.items
        for (entity in items) {
            entity.setState(DownloadState.CANCELLED, null)
        }
        entities.flow.value = emptyList()

        storage.cancel(state, true)
        state.setState(DownloadState.CANCELLED)
    }

    suspend fun discard(notDownloaded: DownloadEntity) {
        // This subtraction happens before the job is cancelled, so the byte total drops even if
        // the join is interrupted.
        remainingBytes.set(remainingBytes.get() - notDownloaded.size)
        jobs.remove(notDownloaded.id)?.cancelAndJoin()
        repository.deleteFiles(notDownloaded.id)
        entities.remove(notDownloaded)
    }

    /**
     * Returns the instance held in the list, not the argument, so later state changes reach the
     * queued object.
     */
    fun findEntity(entity: DownloadEntity): DownloadEntity? {
        val entityId = entity.id
        val items = entities.items
        for (item in items) {
            if (item.id == entityId) return item
        }
        return null
    }

    /**
     * Returns null instead of an empty list.
     */
    fun getEntities(): List<DownloadEntity>? {
        val items = entities.items
        return if (items.isEmpty()) null else items
    }

    /**
     * Works on the manager it is given, not on this instance, and returns only when the queue is
     * empty at the head check.
     */
    suspend fun runQueue(manager: DownloadManager) {
        val rateLimitFirstMillis = AppUtils.rateLimitFirstMillis
        if (rateLimitFirstMillis == -1L) {
            manager.retryDelay = -1
        } else {
            // Example: a rate limit first hit 15000 ms ago leaves 60000 - 15000 = 45000 ms of
            // waiting.
            val remaining: Long = 60000L - (System.currentTimeMillis() - rateLimitFirstMillis)
            manager.retryDelay = if (remaining < -1L) -1 else remaining
        }
        val notifier = manager.notifier
        val builder = notifier.builder
        if (builder != null) {
            builder.setProgress(100, 0, false)
            builder.setOngoing(true)
            notifier.update()
        }
        var initialized = false
        while (true) {
            if (manager.retryDelay > 0L) {
                manager.state.setState(DownloadState.REPAIRING)
                delay(manager.retryDelay)
                manager.retryDelay = -1L
            }
            // Keep at least two seconds between consecutive downloads
            if (manager.entities.items.isNotEmpty() &&
                !UiAppUtils.hasElapsed(manager.lastActivityTime, TimeUnit.SECONDS.toMillis(2L))
            ) {
                // Example: a download started 500 ms ago gives a wait of 1500 ms. Values of -1 or
                // 0 make delay return at once.
                val waitMillis = if (manager.lastActivityTime == -1L) {
                    -1L
                } else {
                    val remaining = 2000L - (System.currentTimeMillis() - manager.lastActivityTime)
                    if (remaining < -1L) -1L else remaining
                }
                delay(waitMillis)
            }
            val entity = manager.entities.items.firstOrNull() ?: return
            entity.errorMessage = null
            manager.lastActivityTime = System.currentTimeMillis()
            manager.state.setState(DownloadState.DOWNLOADING)
            var downloaded = false
            var removeFromQueue = true
            try {
                entity.setState(DownloadState.DOWNLOADING, null)
                val repository = manager.repository
                // An exception here is handled below, and the finally block still runs on every
                // path.
                downloaded = coroutineScope { repository.download(entity) }
            } catch (e: Throwable) {
                // A 429 status seen with an IllegalStateException counts as rate limiting: the
                // entry stays queued and the next pass waits out the rest of the window.
                if (e is IllegalStateException && AppUtils.lastStatusCode == 429) {
                    val rateLimitStart = AppUtils.rateLimitFirstMillis
                    manager.retryDelay = if (rateLimitStart == -1L) {
                        -1L
                    } else {
                        val remaining = 60000L - (System.currentTimeMillis() - rateLimitStart)
                        if (remaining < -1L) -1L else remaining
                    }
                } else if (e !is CancellationException) {
                    // Any other failure is recorded and rethrown. removeFromQueue is still true,
                    // so finally drops the entry.
                    manager.handleFailure(e, entity)
                    throw e
                }
                // Rate-limited or cancelled entries stay queued
                removeFromQueue = false
                // Rethrows if this coroutine itself was cancelled; otherwise a caught cancellation
                // only ends the loop when the queue is empty.
                coroutineContext.ensureActive()
                if (manager.entities.items.isEmpty()) throw e
            } finally {
                if (downloaded) {
                    if (!initialized) {
                        // prepare runs once per runQueue call, before the first successful finish.
                        manager.repository.prepare()
                        initialized = true
                    }
                    manager.repository.finish(entity)
                    manager.storage.markDownloaded(entity)
                    manager.state.completedCount++
                    manager.state.addCompleted(entity)
                    manager.storage.updateRequest(manager.state)
                    entity.setState(DownloadState.SUCCEEDED, manager.repository.getOutputDir().absolutePath)
                }
                // Entries kept after rate limiting or cancellation stay at the head and are tried
                // again next pass.
                if (removeFromQueue) manager.entities.remove(entity)
            }
            coroutineContext.ensureActive()
        }
    }

    suspend fun handleFailure(throwable: Throwable, notDownloaded: DownloadEntity) {
        remainingBytes.set(remainingBytes.get() - notDownloaded.size)
        val current: Long = remainingBytes.get()
        val request = state
        request.totalBytes = current
        // The failed entry's partial bytes are taken back, and the result is clamped to the new
        // total.
        request.downloadedBytes = (request.downloadedBytes - notDownloaded.downloadedBytes).coerceIn(0L, current)
        // Example: 300 of 1200 bytes gives 25. With a total of 0, 0f/0 is NaN, which toInt turns
        // into 0.
        request.progress = (request.downloadedBytes.toFloat() / request.totalBytes * 100f).toInt().coerceIn(0, 100)
        request.downloadedBytesFlow.value = request.downloadedBytes.toFloat()
        storage.updateRequest(request)
        notDownloaded.setPercent(0.0f)
        notDownloaded.setSpeed(0.0f)
        notDownloaded.progressFlow.value = 0.0f

        val errorMessage: String
        // SocketException and UnknownHostException are subclasses of IOException, so they must be
        // tested first to get their own prefixes.
        errorMessage = if (throwable is SocketException) {
            "[Нет соединения с интернетом] " + throwable.message
        } else if (throwable is UnknownHostException) {
            "[Ошибка при подключении к серверу] " + throwable.message
        } else if (throwable is IOException) {
            "[Ошибка при чтении/записи файла] " + throwable.message
        } else {
            throwable.message ?: "Error: Not found"
        }
        notDownloaded.errorMessage = errorMessage
        storage.update(notDownloaded)

        val entityId = notDownloaded.id
        val dao = storage.database.downloadedChapterDao()
        // Runs a DeleteCallable for this id through the downloaded-chapter DAO's database, then
        // marks the entry FAILED.
        AppUtils.executeSuspending(dao.db, DeleteCallable(entityId.toInt(), 1, dao))
        notDownloaded.setState(DownloadState.FAILED, null)
    }

    suspend fun pause() {
        paused.set(true)
        val currentEntities = entities.items
        for (entity in currentEntities) {
            entity.setState(DownloadState.CANCELLED, null)
        }
        // The list is cleared before jobs are cancelled. A runQueue loop that catches the
        // cancellation then finds the queue empty and rethrows instead of retrying.
        entities.flow.value = emptyList()
        cancelJobs()
        repository.pause()
        state.setState(DownloadState.PAUSED)
    }

    suspend fun pauseEntity(entity: DownloadEntity) {
        val entity = findEntity(entity) ?: return
        entity.setState(DownloadState.PAUSED, null)
        val id = entity.id
        // Waits on the IO dispatcher for the repository's pending request on this id before the
        // job is cancelled.
        withContext(Dispatchers.IO) {
            repository.waitForRequest(id)
        }
        jobs.remove(entity.id)?.cancelAndJoin()
        entities.remove(entity)
    }

    suspend fun restoreEntities(): List<DownloadEntity> {
        val stored = storage.findByKey(state.slug)
        // Entries with an error are only loaded when failed ones are included
        val toKeep = if (status.includeFailed) stored else stored?.filter { it.errorMessage.isNullOrEmpty() }
        if (!toKeep.isNullOrEmpty()) {
            entities.flow.update { it + toKeep }
            // The count uses every stored entry, even those filtered out above, plus the completed
            // ones.
            state.totalCount = stored!!.size + state.completedCount
        }
        return entities.items
    }

    suspend fun resumeAll() {
        val items = entities.items
        for (entity in items) {
            // Entries are only reset to ENQUEUED; the repository's resume is what restarts the
            // work.
            entity.setState(DownloadState.ENQUEUED, null)
        }
        cancelJobs()
        repository.resume()
    }

    suspend fun cancelJobs() {
        // Each job is cancelled and joined in turn, then removed through the iterator, which
        // ConcurrentHashMap allows while iterating.
        val iterator = jobs.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            entry.value.cancelAndJoin()
            iterator.remove()
        }
    }
}
