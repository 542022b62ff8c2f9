/*
 * Builds library download records, a VolumeEntry for each chapter and a VolumeDraft for the media,
 * and relies on the base class to launch loading. The caller must set the chapters list, and may
 * set the fallback branch, before buildChapterList runs. items and force are other names for
 * chapters and reversed.
 */
package media.chapters

import app.db.ChapterFilter
import app.download.DownloadEntity
import app.download.DownloadLauncher
import app.download.DownloadParams
import app.download.DownloadRequest
import app.links.createUri
import app.volumes.VolumeDraft
import app.volumes.VolumeEntry
import branch.BranchChapter
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import java.util.Date

class LibraryChapterProvider(
    repository: DownloadParams,
    sourceProvider: DownloadLauncher
) : ChapterProvider(repository, sourceProvider) {

    /**
     * This is lateinit, so reading it before it is assigned, for example through buildChapterList,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var chapters: ArrayList<BranchChapter>

    var reversed = false

    var branch: Branch? = null

    @Suppress("UNCHECKED_CAST")
    override fun buildChapterList(media: Media): ArrayList<DownloadEntity>? = (chapters.map {
        createChapter(media, it.content, it.branch)
    } as ArrayList<DownloadEntity>).ifEmpty { null }

    override fun createMediaItem(media: ChapterFilter, slug: String): DownloadRequest = VolumeDraft(
        media.slugUrl,
        media.id,
        media.title.ifEmpty { media.secondaryTitle.ifEmpty { media.alternativeTitle ?: "" } },
        media.cover,
        media.modelType,
        media.siteId,
        slug,
        url = createUri(media, System.currentTimeMillis()).toString(),
        updatedAt = System.currentTimeMillis(),
        hidden = reversed
    )

    override fun createChapter(media: Media, content: Chapter, branch: Branch?): VolumeEntry {
        val activeBranch = branch ?: this.branch
        return VolumeEntry(
            media.slug,
            content.id,
            activeBranch?.branchId ?: -1L,
            media.name,
            activeBranch?.displayName(),
            content.volume,
            content.number,
            content.index,
            null,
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

    /** Chapter order reversed (the readers' name for [reversed]). */
    var force: Boolean
        get() = reversed
        set(value) {
            reversed = value
        }
}
