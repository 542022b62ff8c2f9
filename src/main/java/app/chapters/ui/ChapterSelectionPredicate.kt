package app.chapters.ui

import android.support.v4.media.session.a_2
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItemState

/**
 * Only chapters without branches are selectable. Out-of-range positions, unknown keys and
 * non-chapter items count as selectable. A key that is not a Number throws.
 */
internal class ChapterSelectionPredicate(private val adapter: ChapterListAdapter) : a_2(25) {
    override fun d(position: Int): Boolean {
        val item = adapter.k.f.getOrNull(position)
        return if (item is ChapterItem) {
            !(item.chapter?.hasBranches() ?: false)
        } else {
            true
        }
    }

    override fun e(key: Any): Boolean {
        val id = (key as Number).toLong()
        val item = adapter.k.f.firstOrNull { it is ChapterItemState && it.stableId().toLong() == id }
        return if (item is ChapterItem) {
            !(item.chapter?.hasBranches() ?: false)
        } else {
            true
        }
    }
}
