package app.ui.util

import app.download.DownloadEntity
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItemState
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

/**
 * Builds the rows of the title page's chapter list from the loaded chapters.
 */
object FilterUtils {

    /**
     * Keeps the chapters of [branch] (every chapter when it is null), in descending order when
     * [descending] (the API gives them oldest first). A chapter with a download entry carries its
     * state and progress; the chapter [currentId] is marked visible (the one the reader continues
     * from). A null chapter list gives null.
     */
    fun filterChapters(
        chapters: List<Chapter>?,
        currentId: Long?,
        descending: Boolean,
        downloads: List<DownloadEntity>?,
        branch: Branch?
    ): List<ChapterItemState>? {
        if (chapters == null) return null
        val filtered = if (branch == null) {
            chapters
        } else {
            chapters.filter { chapter -> chapter.branches2?.any { it.branchId == branch.branchId } ?: true }
        }
        val ordered = if (descending) filtered.asReversed() else filtered
        return ordered.mapIndexed { position, chapter ->
            val download = downloads?.firstOrNull { it.id == chapter.id }
            ChapterItem(chapter, position, branch, false, chapter.id == currentId).apply {
                if (download != null) {
                    downloadState = download.downloadState()
                    progress = download.progress.toInt()
                }
            }
        }
    }
}
