package app.download2

import api.ApiClient
import app.chapter.ChapterRecord
import app.download.DownloadEntity
import app.download.DownloadRequest
import app.download.dao.DownloadQueue
import app.download.model.DownloadProgress
import app.repository2.ContentRepository
import java.io.File
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Downloads the chapters of one title ([request]) into [outputDir], the title's folder that the
 * local content caches read: each chapter becomes one archive "v<volume>-n<number>-<id>[-b<branch>].zip"
 * beside the title's info.json and chapters.json. A manga chapter is fetched page by page (the
 * chapter's page list from the API, each image from the chosen image server) into entries
 * "p<page>-<image id>"; a book chapter keeps its text in the entry data.txt. Byte progress of the
 * file being written is kept in [chapterStore] (download_queue rows), the pages done in the
 * record's page counts.
 */
class ChapterDownloader(
    val chapterStore: DownloadQueue,
    private val client: OkHttpClient,
    private val titleDir: () -> File,
    private val api: ApiClient,
    private val servers: ContentRepository,
    private val request: DownloadRequest,
) {
    /** The title's folder as the request's storage names it now (see [getOutputDir]). */
    @get:JvmName("currentOutputDir")
    private val outputDir: File get() = titleDir()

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

    /** The title's folder with its info.json (the title as the request keeps it). */
    fun prepare() {
        outputDir.mkdirs()
        val info = request.data ?: return
        File(outputDir, "info.json").writeText(info)
    }

    /**
     * Writes the archive of [entity] (its data is the chapter as chapters.json stores it). True
     * when the whole chapter was written, false when the request was stopped.
     */
    suspend fun download(entity: DownloadEntity): Boolean = coroutineScope {
        cancelled.set(false)
        outputDir.mkdirs()
        currentRecord = entity
        val chapter = JSONObject(entity.data)
        val volume = chapter.getString("volume")
        val number = chapter.getString("number")
        // The chapter's branch (translation) as the chapter list stores it; none for a chapter without branches.
        val branchId = chapter.optJSONArray("branches")?.optJSONObject(0)
            ?.takeIf { it.has("branchId") }?.getLong("branchId")?.takeIf { it != -1L }
        val archive = File(outputDir, "v$volume-n$number-${entity.id}" + (branchId?.let { "-b$it" } ?: "") + ".zip")
        val parts = File(outputDir, ".${entity.id}")
        parts.mkdirs()
        val job = launch(Dispatchers.IO) {
            if (entity is ChapterRecord) {
                downloadPages(entity, volume, number, branchId, parts)
            } else {
                val query = (branchId?.let { "branch_id=$it&" } ?: "") + "volume=$volume&number=$number"
                val data = api.webClient.fetchObject("/${request.model}/${entity.rootSlug}/chapter?$query", request.source)
                    ?.optJSONObject("data") ?: throw IllegalStateException("[Попробуйте сменить сервер] Файл не найден.")
                File(parts, "data.txt").writeText(data.optString("content"))
            }
            writeArchive(parts, archive)
            parts.deleteRecursively()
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

    /**
     * Fetches the pages of [record] not yet on disk (its width counts the pages done, its height
     * all pages) into [parts], one file a page, each resumed from the bytes already written.
     */
    private suspend fun downloadPages(record: ChapterRecord, volume: String, number: String, branchId: Long?, parts: File) {
        val pages = api.chapterApiClient.loadChapterPages(record.rootSlug, request.model, branchId, volume, number, request.source, false)
            ?.sortedBy { it.slug } ?: throw IllegalStateException("[Попробуйте сменить сервер] Файл не найден.")
        val imageServers = servers.loadImageServers(request.source).orEmpty()
        val server = imageServers.firstOrNull { it.serverId == record.server } ?: imageServers.firstOrNull()
        record.height = pages.size
        for (index in record.width until pages.size) {
            val page = pages[index]
            val url = if (page.url.startsWith("http://") || page.url.startsWith("https://") || server == null) page.url
                else server.url.trimEnd('/') + "/" + page.url.trimStart('/')
            val target = File(parts, "p${page.slug}-${page.id}")
            val offset = Ref.LongRef()
            offset.element = if (target.exists()) target.length() else 0L
            val progress = DownloadProgress(record.rootSlug, record.id.toInt(), url, target.name, page.id.toInt(), offset.element, 0L)
            currentProgress = progress
            val builder = Request.Builder().url(url)
            if (offset.element > 0L) {
                builder.header("Range", "bytes=" + offset.element + "-")
            }
            client.newCall(builder.build()).execute().use { response ->
                DownloadTask(progress, this, offset, record, target).run(response)
            }
            record.width = index + 1
            record.progress = record.width * 100f / pages.size
            record.progressFlow.value = record.progress
            flushProgress(progress, record)
        }
    }

    /** Packs the files of [parts] into [archive], each under its own name. */
    private suspend fun writeArchive(parts: File, archive: File) = withContext(Dispatchers.IO) {
        val files = parts.listFiles().orEmpty().sortedBy { it.name }
        ZipOutputStream(archive.outputStream()).use { zip ->
            for (file in files) {
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }

    /**
     * The archive of [entity] is complete: its byte counts become final and the chapter joins the
     * title's chapters.json (a chapter already listed gains the downloaded branch).
     */
    fun finish(entity: DownloadEntity) {
        entity.readyBytes = entity.totalBytes
        currentProgress = null
        currentRecord = null
        val chapter = JSONObject(entity.data)
        val list = File(outputDir, "chapters.json")
        val chapters = if (list.exists()) JSONArray(list.readText()) else JSONArray()
        val listed = (0 until chapters.length()).map { chapters.getJSONObject(it) }
            .firstOrNull { it.optLong("id") == chapter.getLong("id") }
        if (listed == null) {
            chapters.put(chapter)
        } else {
            val branches = listed.optJSONArray("branches") ?: JSONArray().also { listed.put("branches", it) }
            val added = chapter.optJSONArray("branches") ?: JSONArray()
            for (i in 0 until added.length()) {
                val branch = added.get(i)
                if ((0 until branches.length()).none { branches.get(it).toString() == branch.toString() }) branches.put(branch)
            }
        }
        list.writeText(chapters.toString())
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
        File(outputDir, ".$id").deleteRecursively()
    }

    fun pause() {
        cancelled.set(true)
        pendingState?.job?.cancel()
    }

    fun resume() {
        cancelled.set(false)
    }
}
