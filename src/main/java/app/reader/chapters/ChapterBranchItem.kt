package app.reader.chapters

import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

// Глава
class ChapterBranchItem(
    val branch: Branch,
    val chapter: Chapter,
    var current: Boolean = false
) : ChapterItemState() {

    /** Download state of the branch row's chapter; the chapter list's download updates set it (NONE = not downloaded). */
    var state: app.download.DownloadState = app.download.DownloadState.NONE

    /** Download progress in percent; -1 = none. */
    var selectedIndex: Int = -1

    /** The same state, under the name the download row delegate reads it by. */
    var downloadState: app.download.DownloadState
        get() = state
        set(value) {
            state = value
        }

    /** The same progress, under the name the download row delegate reads it by. */
    var stateCode: Int
        get() = selectedIndex
        set(value) {
            selectedIndex = value
        }

    /**
     * The current flag is left out, so an item keeps its id when it is toggled. Chapter id 12 with
     * branch id 3 hashes the string "12:3".
     */
    override fun stableId(): Int = "${chapter.id}:${branch.branchId}".hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterBranchItem) return false
        // Comparing current too makes a toggled item count as changed, which forces a rebind while
        // the id stays stable.
        if (!super.equals(other)) return false
        if (branch != other.branch) return false
        if (chapter != other.chapter) return false
        return current == other.current
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + branch.hashCode()
        result = 31 * result + chapter.hashCode()
        result = 31 * result + current.hashCode()
        return result
    }
}
