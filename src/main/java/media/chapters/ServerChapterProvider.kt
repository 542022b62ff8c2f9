/*
 * Follows the same record-building scheme as the library provider, but emits a ChapterRecord for
 * each chapter and a DefaultChapterRecord for the media, and stamps each chapter with the server
 * string. chapters and server are lateinit and must both be assigned before buildChapterList or
 * createChapter, or the access throws.
 */
package media.chapters

import app.chapter.ChapterRecord
import app.chapter.DefaultChapterRecord
import app.db.ChapterFilter
import app.download.DownloadEntity
import app.download.DownloadLauncher
import app.download.DownloadParams
import app.download.DownloadRequest
import app.links.createUri
import branch.BranchChapter
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import java.util.Date

class ServerChapterProvider(
    repository: DownloadParams,
    sourceProvider: DownloadLauncher
) : ChapterProvider(repository, sourceProvider) {

    lateinit var chapters: ArrayList<BranchChapter>

    /**
     * Copied into every ChapterRecord that createChapter builds.
     */
    lateinit var server: String

    var branch: Branch? = null

    @Suppress("UNCHECKED_CAST")
    override fun buildChapterList(media: Media): ArrayList<DownloadEntity>? = (chapters.map {
        createChapter(media, it.content, it.branch)
    } as ArrayList<DownloadEntity>).ifEmpty { null }

    override fun createMediaItem(media: ChapterFilter, slug: String): DownloadRequest = DefaultChapterRecord(
        media.slugUrl,
        media.id,
        media.title.ifEmpty { media.secondaryTitle.ifEmpty { media.alternativeTitle ?: "" } },
        media.cover,
        media.modelType,
        media.siteId,
        slug,
        extra2 = createUri(media, System.currentTimeMillis()).toString(),
        extra3 = System.currentTimeMillis()
    )

    override fun createChapter(media: Media, content: Chapter, branch: Branch?): ChapterRecord {
        // A branch passed in wins over the provider's branch. With neither, the branch id becomes
        // -1L and the display name is null.
        val activeBranch = branch ?: this.branch
        return ChapterRecord(
            media.slug,
            content.id,
            activeBranch?.branchId ?: -1L,
            media.name,
            activeBranch?.displayName(),
            content.volume,
            content.number,
            content.index,
            server,
            0,
            0,
            content.toUri(activeBranch?.branchId).toString(),
            0L,
            0L,
            null,
            Date().time
        )
    }

    /** The chapters to download (the readers' name for [chapters]). */
    val items: ArrayList<BranchChapter> get() = chapters
}
