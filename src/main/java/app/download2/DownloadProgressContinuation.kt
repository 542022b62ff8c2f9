package app.download2

import app.download.DownloadEntity

/**
 * Adds each written chunk to the byte progress of the downloader's running file and of [listener]
 * (the entity being downloaded), whose progress becomes the written share in percent.
 */
class DownloadProgressContinuation(
    private val client: ChapterDownloader,
    private val listener: DownloadEntity,
    private val completion: Any?,
) : (Long) -> Unit {
    override fun invoke(written: Long) {
        val progress = client.currentProgress ?: return
        progress.readyBytes += written
        listener.readyBytes = progress.readyBytes
        if (progress.totalBytes > 0L) {
            listener.subProgress = progress.readyBytes * 100f / progress.totalBytes
        }
    }
}
