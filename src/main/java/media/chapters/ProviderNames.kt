package media.chapters

import app.db.ChapterFilter
import app.download.DownloadCleanupJob
import app.download.DownloadEntity
import app.download.DownloadLauncher
import app.download.DownloadStartJob
import app.download.findDownloadFile
import api.ContentType
import ru.zenvavo.client.source.SourceType
import params.DownloadParams
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

// The names the chapter providers give the members of the media, chapter and launcher classes.

/** Russian title, else the original name, else the English one. */
val ChapterFilter.title: String get() = rusName
val ChapterFilter.secondaryTitle: String get() = name
val ChapterFilter.alternativeTitle: String? get() = engName
val ChapterFilter.siteId: String get() = source

val Media.slug: String get() = slugUrl

/** The branch's name: its teams. */
fun Branch.displayName(): String? = getTeamsText()

/** Position of the chapter in its list. */
val Chapter.index: Int get() = itemNumber

/** The chapter with the chosen branch, as stored with its download entity. */
fun Chapter.toUri(branchId: Long?): Any = toJson(branchId)

/**
 * Stores and queues the provider's chapter of the title [slug] ([DownloadCleanupJob]); the single-chapter
 * cache is spent by then. A title downloaded for the first time has no stored entry yet: its details
 * make one in the download folder first, as [DownloadStartJob] does for a new title.
 */
suspend fun DownloadLauncher.readChapter(params: DownloadParams, provider: ChapterProvider, slug: String): DownloadEntity? {
    if (params.queue.deleteByKey(slug) == null) {
        val model = if (params.kind == 1) "manga" else "book"
        val site = SourceType.values().first { it.contentType == if (params.kind == 1) ContentType.MANGA else ContentType.BOOK }.siteId
        val details = params.remoteSource.mediaApi.fetchMediaDetails(Media(slugUrl = slug, model = model, sourceId = site, timestamp = -1L))
            ?: return null
        params.queue.observeItem(provider.createMediaItem(details, manager.findDownloadFile().path))
    }
    DownloadCleanupJob(params, provider, this, slug).run()
    return null
}

/** Starts the download of [media]: its chapters are listed, stored and queued. */
suspend fun DownloadLauncher.saveMedia(params: DownloadParams, provider: ChapterProvider, media: ChapterFilter) =
    DownloadStartJob(provider, media, params, this).run()
