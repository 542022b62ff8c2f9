package app.download

import app.download3.DownloadManager as Downloader
import kotlinx.coroutines.runBlocking

// Callback on downloader events that runs the matching manager routine, selected by the index passed at construction
class ManagerCallback(
    private val index: Int,
    private val manager: DownloadManager,
) : (Downloader) -> Unit {

    override fun invoke(downloadManager: Downloader) {
        when (index) {
            // Index 0 notifies everything for the slug, and any other index handles the
            // downloader. runBlocking blocks the calling thread until done.
            0 -> runBlocking { manager.notifyAllForSlug(downloadManager.state.slug) }
            else -> runBlocking { manager.handleDownloader(downloadManager) }
        }
    }
}
