package app.download2

import app.download.DownloadEntity
import app.download.dao.DownloadQueue
import app.download.model.DownloadProgress
import java.io.File
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the files of one title into [outputDir] with the app's HTTP client: one file per
 * download entity, resumed from the bytes already on disk, its byte progress kept in
 * [chapterStore] (download_queue rows).
 */
class ChapterDownloader(
    val chapterStore: DownloadQueue,
    private val client: OkHttpClient,
    private val outputDir: File,
) {
    /** The request being downloaded now: the entity id and the job writing it. */
    class PendingRequest(val id: Int, val job: Job)

    @Volatile
    var pendingState: PendingRequest? = null

    /** Set when the running request is stopped on purpose (pause or cancel). */
    val cancelled = AtomicBoolean(false)

    @Volatile
    var currentProgress: DownloadProgress? = null

    @Volatile
    var currentRecord: DownloadEntity? = null

    /** The stream of the file being written, set before the first byte. */
    @Volatile
    var outputStream: OutputStream? = null

    fun getOutputDir(): File = outputDir

    fun prepare() {
        outputDir.mkdirs()
    }

    /**
     * Writes the file of [entity] (its data is the file's address). True when the whole file was
     * written, false when the request was stopped.
     */
    suspend fun download(entity: DownloadEntity): Boolean = coroutineScope {
        cancelled.set(false)
        outputDir.mkdirs()
        val target = File(outputDir, entity.id.toString())
        val offset = Ref.LongRef()
        offset.element = if (target.exists()) target.length() else 0L
        val progress = DownloadProgress(entity.rootSlug, entity.parentId.toInt(), entity.data, target.name, entity.id.toInt(), offset.element, entity.totalBytes)
        currentProgress = progress
        currentRecord = entity
        val builder = Request.Builder().url(entity.data)
        if (offset.element > 0L) {
            builder.header("Range", "bytes=" + offset.element + "-")
        }
        val request = builder.build()
        val job = launch(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                DownloadTask(progress, this@ChapterDownloader, offset, entity, target).run(response)
            }
        }
        pendingState = PendingRequest(entity.id.toInt(), job)
        try {
            job.join()
        } finally {
            pendingState = null
            outputStream = null
        }
        !cancelled.get() && !job.isCancelled
    }

    /** The file of [entity] is complete: its byte counts become final. */
    fun finish(entity: DownloadEntity) {
        entity.readyBytes = entity.totalBytes
        currentProgress = null
        currentRecord = null
    }

    /** Saves the byte progress of the running file and of its entity. */
    suspend fun flushProgress(progress: DownloadProgress, record: DownloadEntity?) {
        chapterStore.insertItem(progress)
        if (record != null) {
            record.readyBytes = progress.readyBytes
            chapterStore.updateItem(record)
        }
    }

    /** Blocks until the request of [id] is stopped (see [ResponseWaiter]). */
    suspend fun waitForRequest(id: Long) {
        ResponseWaiter(this, id.toInt()).run()
    }

    suspend fun deleteFiles(id: Long) {
        waitForRequest(id)
        File(outputDir, id.toString()).delete()
    }

    fun pause() {
        cancelled.set(true)
        pendingState?.job?.cancel()
    }

    fun resume() {
        cancelled.set(false)
    }
}
