package ru.zenvavo.client.download.worker

import app.download.DownloadLauncher
import app.download.DownloadManager
import app.download.cancel
import app.download3.DownloadManager as Downloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.chapters.ChapterProvider
import params.DownloadParams

// The names the download worker and the notification receiver give the engine's members.

fun DownloadManager.getExtensionDownloaders(extensionId: String): ChapterProvider = createTaskFor(extensionId)

/** Runs the queued downloads one after another until none is left. */
suspend fun DownloadManager.processQueue(scope: CoroutineScope) = app.download.NotificationUpdateCoroutine(this).run(scope)

/** Pauses the downloader of [slug], stops its running job and takes it off the queue. */
suspend fun DownloadManager.pause(downloader: Downloader, slug: String) {
    downloader.pause()
    activeTask?.cancel(slug)
    downloadQueue.remove(downloader)
}

val ChapterProvider.loader: DownloadLauncher get() = sourceProvider

/** Cancels the download of [slug] (on the manager's scope). */
fun ChapterProvider.cancel(slug: String): Job = sourceProvider.manager.scope.launch { sourceProvider.manager.cancelDownload(slug) }

fun DownloadLauncher.resume(slug: String, params: DownloadParams, provider: ChapterProvider): Job = launch(slug, params, provider)
