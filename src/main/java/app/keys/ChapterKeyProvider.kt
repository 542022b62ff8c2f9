package app.keys

import androidx.recyclerview.selection.ItemKeyProvider
import app.chapters.ui.ChapterListAdapter
import app.reader.chapters.ChapterItemState

/**
 * Selection keys of the chapter list: the stable id of each chapter row; other rows have no key.
 */
internal class ChapterKeyProvider(private val adapter: ChapterListAdapter) : ItemKeyProvider<Long>(SCOPE_MAPPED) {
    override fun getKey(position: Int): Long? =
        adapter.items.getOrNull(position)?.stableId()?.toLong()

    override fun getPosition(key: Long): Int =
        adapter.items.indexOfFirst { it is ChapterItemState && it.stableId().toLong() == key }
}
