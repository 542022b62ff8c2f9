package app.reader.chapters

import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadState
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

// Глава
class ChapterItem(
    val chapter: Chapter? = null,
    val position: Int = RecyclerView.NO_POSITION,
    val branch: Branch? = null,
    var selected: Boolean = false,
    val visible: Boolean = false,
): ChapterItemState() {

    /** Download state of the row's chapter; the chapter list's download updates set it (NONE = not downloaded). */
    var downloadState: DownloadState = DownloadState.NONE

    /** Download progress in percent; -1 = none. */
    var progress: Int = -1

    /**
     * With no chapter the id is 0. With no branch, 0 is appended, so chapter 42 hashes the string
     * "42:0".
     */
    override fun stableId(): Int = chapter?.let { "${it.id}:${branch?.branchId ?: 0L}".hashCode() } ?: 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterItem) return false
        // Every field, including selected and visible, takes part, so changing any of them makes
        // the item unequal and it gets redrawn.
        if (!super.equals(other)) return false
        if (chapter != other.chapter) return false
        if (position != other.position) return false
        if (branch != other.branch) return false
        if (selected != other.selected) return false
        return visible == other.visible
    }

    /**
     * Hashes the same fields equals compares. A null chapter or branch contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (chapter?.hashCode() ?: 0)
        result = 31 * result + position
        result = 31 * result + (branch?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        result = 31 * result + visible.hashCode()
        return result
    }
}
