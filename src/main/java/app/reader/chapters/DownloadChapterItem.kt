package app.reader.chapters

import app.download.DownloadState
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

/**
 * A chapter row of the reader's chapter list that has a download: its place in the list, the
 * download's state and its progress in percent.
 */
class DownloadChapterItem(
    val chapter: Chapter,
    val position: Int,
    val branch: Branch?,
    val download: DownloadState,
    val progress: Int,
    var selected: Boolean = false
) : ChapterItemState() {
    override fun stableId(): Int = "${chapter.id}:${branch?.branchId ?: 0L}".hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadChapterItem) return false
        return chapter == other.chapter && position == other.position && branch == other.branch &&
            download == other.download && progress == other.progress && selected == other.selected
    }

    override fun hashCode(): Int {
        var result = chapter.hashCode()
        result = 31 * result + position
        result = 31 * result + (branch?.hashCode() ?: 0)
        result = 31 * result + download.hashCode()
        result = 31 * result + progress
        result = 31 * result + selected.hashCode()
        return result
    }
}
