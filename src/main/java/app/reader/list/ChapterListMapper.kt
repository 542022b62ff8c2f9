package app.reader.list

import app.download.ChapterDownloadState
import app.download.DownloadState
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItemState
import app.reader.chapters.DownloadChapterItem
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

/**
 * Builds the rows of the reader's chapter list.
 */
object ChapterListMapper {
    /**
     * One row a chapter, newest first when [descending]; with a [branch], only the chapters that
     * have it. The bookmarked chapter is marked selected. A chapter with a download that is not
     * NONE gets a download row carrying its state and progress ([downloads] by chapter id).
     */
    fun map(
        chapters: List<Chapter>?,
        bookmarkChapterId: Long?,
        descending: Boolean,
        downloads: Map<Long, Pair<ChapterDownloadState, Int>>?,
        branch: Branch?
    ): List<ChapterItemState> {
        if (chapters == null) return emptyList()
        val filtered = if (branch == null) chapters else chapters.filter { chapter ->
            chapter.branches?.any { it.branchId == branch.branchId } ?: false
        }
        val ordered = if (descending) filtered.asReversed() else filtered
        return ordered.mapIndexed { position, chapter ->
            val chapterBranch = if (branch == null) null else chapter.findBranchFor(branch)
            val selected = bookmarkChapterId != null && chapter.id == bookmarkChapterId
            val download = downloads?.get(chapter.id)
            if (download != null && download.first.state != DownloadState.NONE) {
                DownloadChapterItem(chapter, position, chapterBranch, download.first.state, download.second, selected)
            } else {
                ChapterItem(chapter, position, chapterBranch, selected, true)
            }
        }
    }
}
