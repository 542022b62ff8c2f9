package app.chapters.ui

import androidx.recyclerview.selection.SelectionTracker
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItemState

/**
 * Only chapters without branches are selectable. Out-of-range positions, unknown keys and
 * non-chapter items count as selectable; several chapters can be selected at once.
 */
internal class ChapterSelectionPredicate(private val adapter: ChapterListAdapter) : SelectionTracker.SelectionPredicate<Long>() {
    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
        val item = adapter.items.getOrNull(position)
        return if (item is ChapterItem) {
            !(item.chapter?.hasBranches() ?: false)
        } else {
            true
        }
    }

    override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {
        val item = adapter.items.firstOrNull { it is ChapterItemState && it.stableId().toLong() == key }
        return if (item is ChapterItem) {
            !(item.chapter?.hasBranches() ?: false)
        } else {
            true
        }
    }

    override fun canSelectMultiple(): Boolean = true
}
