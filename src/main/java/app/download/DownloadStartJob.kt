package app.download

import chapterlist.MediaChaptersBuilder
import app.download3.DownloadManager as Downloader
import info.ChaptersFilter
import params.DownloadParams
import ru.zenvavo.feature.media.data.Media

// Builds the chapter list of a media item, creates or reuses its queue entry and hands a downloader for it to the manager
class DownloadStartJob(
    private val builder: MediaChaptersBuilder,
    private val filter: ChaptersFilter,
    private val params: DownloadParams,
    private val launcher: DownloadLauncher,
) {

    suspend fun run() {
        val queue = params.queue
        val manager = launcher.manager
        val slug = filter.slugUrl

        // Resolve display title, fall back to the fallback name when the title is empty
        val title = filter.title.ifEmpty { filter.fallbackName }
        // Without a page the rating is an empty string.
        val rating = filter.page?.second ?: ""
        val type = filter.tag?.title ?: ""

        val media = Media(
            title,
            filter.image,
            slug,
            rating,
            type,
            filter.model,
            filter.sourceId,
            filter.timestamp,
        )

        // A null chapter list stops here, before the queue sees anything.
        val chapters = builder.buildChapterList(media) ?: return
        queue.observeItems(chapters)

        // The launcher looks up the entry by slug itself, so this path ends after handing it over.
        if (chapters.size == 1 && chapters[0].primary) {
            // A single primary chapter is launched through the launcher
            builder.chapterCache = chapters[0]
            launcher.launch(slug, params, builder)
            return
        }

        // Reuse the stored media entry or create one in the download folder
        val existing = queue.deleteByKey(slug)
        // Without a stored entry, a new one is created under the download file's path.
        val entity = existing
            ?: builder.createMediaItem(filter, manager.findDownloadFile().path)

        val downloadManager = Downloader(entity, params.entityFor(entity), queue, params.remote)

        // Enqueue all chapters
        val isFresh = manager.isActive(downloadManager)
        for (chapter in chapters) {
            downloadManager.enqueue(chapter, true, isFresh)
        }

        val finalEntity = downloadManager.state
        val canDownload = manager.canDownloadItem(downloadManager)
        // When downloading is not allowed, every chapter and the entry wait for Wi-Fi. Only a
        // stored entry gets its timestamp updated.
        if (!canDownload) {
            for (chapter in chapters) {
                chapter.updateState(DownloadState.WAITING_WIFI, null)
            }
            finalEntity.setState(DownloadState.WAITING_WIFI)
            if (existing != null) queue.updateTimestamp(finalEntity)
        } else {
            finalEntity.setState(DownloadState.ENQUEUED)
        }

        // Pass the entry to the manager when a downloader for the same media is already queued
        val activeItem = manager.downloadQueue.snapshot().firstOrNull { it.state.slug == downloadManager.state.slug }
        if (activeItem != null) {
            manager.dispatchEntry(finalEntity)
        }

        if (existing == null) {
            // Only a new entry is observed. A failure is printed and ignored so the downloader is
            // still queued.
            try { queue.observeItem(finalEntity) } catch (t: Throwable) { t.printStackTrace() }
        }

        manager.addToQueue(downloadManager, canDownload)
    }
}
