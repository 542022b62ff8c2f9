package params

import api.ApiClient
import app.download.DownloadRequest
import app.download.dao.DownloadQueue
import app.download2.ChapterDownloader
import app.download3.DownloadNotification
import app.files.StorageDirs
import app.repository2.ContentRepository
import okhttp3.OkHttpClient
import java.io.File

/**
 * What the download jobs of one content kind share: the queue store of that kind ([syncer]: the
 * book DAO for kind 0, the manga DAO for kind 1), the API, the storage, the HTTP client and the
 * progress notification.
 */
class DownloadParams(
    val syncer: DownloadQueue,
    val remoteSource: ApiClient,
    val storageManager: StorageDirs,
    val okHttpClient: OkHttpClient,
    val sourceRepository: ContentRepository,
    val notifier: DownloadNotification,
    val kind: Int,
) {
    /** The download queue store of this kind. */
    val queue: DownloadQueue get() = syncer

    /** The notification the downloaders report their progress to. */
    val remote: DownloadNotification get() = notifier

    /**
     * The chapter downloader of one title: it writes into <storage>/<manga|book>/<slug>, the folders
     * the local content caches read; the storage is the one the request names as each chapter is
     * written (its path: DownloadManager.findDownloadFile, or the title's options), the primary
     * storage when it has none.
     */
    fun entityFor(request: DownloadRequest): ChapterDownloader {
        val folder = if (kind == 1) "manga" else "book"
        fun storage() = request.path?.takeIf { it.isNotEmpty() }?.let { File(it) } ?: storageManager.getStorageDir()
        return ChapterDownloader(queue, okHttpClient, { File(File(storage(), folder), request.slug) }, remoteSource, sourceRepository, request)
    }
}
