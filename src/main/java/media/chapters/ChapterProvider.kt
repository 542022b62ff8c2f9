/*
 * Base for chapter download providers: subclasses turn media and chapters into download entities,
 * and this class starts the loading work on sourceProvider's manager scope with the IO dispatcher.
 * loadBySlug hands the provider itself and a slug to readChapter and keeps the result in
 * chapterCache, while loadFromMedia passes media to saveMedia. The chapter, buildChapterList(slug)
 * and start members only forward to these.
 */
package media.chapters

import app.db.ChapterFilter
import app.download.DownloadEntity
import app.download.DownloadLauncher
import app.download.DownloadParams
import app.download.DownloadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

abstract class ChapterProvider(
    val repository: DownloadParams,
    val sourceProvider: DownloadLauncher
) {

    var chapterCache: DownloadEntity? = null

    var isSaved: Boolean = false

    abstract fun createChapter(
        media: Media,
        content: Chapter,
        branch: Branch?
    ): DownloadEntity

    abstract fun buildChapterList(media: Media): ArrayList<DownloadEntity>?

    abstract fun createMediaItem(media: ChapterFilter, slug: String): DownloadRequest

    /**
     * Returns the Job at once, and chapterCache is filled later on an IO thread.
     */
    fun loadBySlug(slug: String) = sourceProvider.manager.scope.launch(Dispatchers.IO) {
        chapterCache = sourceProvider.readChapter(repository, this@ChapterProvider, slug)
        // Set only after readChapter returns, so if it throws, neither field changes.
        isSaved = true
    }

    fun loadFromMedia(media: ChapterFilter) = sourceProvider.manager.scope.launch(Dispatchers.IO) {
        sourceProvider.saveMedia(repository, this@ChapterProvider, media)
    }

    // The names the chapter lists give these members.
    /** The single chapter to download (see [chapterCache]). */
    var chapter: DownloadEntity?
        get() = chapterCache
        set(value) {
            chapterCache = value
        }

    /** Starts the download of the title [slug] (see [loadBySlug]). */
    fun buildChapterList(slug: String) = loadBySlug(slug)

    /** Starts the download of [media] (see [loadFromMedia]). */
    fun start(media: ChapterFilter) = loadFromMedia(media)
}
