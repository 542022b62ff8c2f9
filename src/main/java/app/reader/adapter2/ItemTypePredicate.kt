/*
 * Provides item-type predicates over (item, list, position) that test only the item and ignore the
 * list and position. Each instance picks one of nine adapter item classes by its index. The
 * companion keeps one shared instance per index, so callers reuse these rather than building new
 * ones.
 */
package app.reader.adapter2

import ui.reader.adapter.ChapterEndItem
import ui.reader.adapter.CommentItem
import ui.reader.adapter.CommentReplyItem
import ui.reader.adapter.DividerItem
import ui.reader.adapter.EmptyItem
import ui.reader.adapter.HeaderItem
import ui.reader.adapter.InfoItem
import ui.reader.adapter.StickyComment
import ui.reader.adapter.TitleItem

internal class ItemTypePredicate(
    private val typeIndex: Int
) : (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        // Index 8 and any value outside 0..7 fall through to TitleItem, so an out-of-range index
        // matches titles instead of failing.
        return when (typeIndex) {
            0 -> item is HeaderItem
            1 -> item is DividerItem
            2 -> item is StickyComment
            3 -> item is EmptyItem
            4 -> item is InfoItem
            5 -> item is CommentReplyItem
            6 -> item is ChapterEndItem
            7 -> item is CommentItem
            else -> item is TitleItem
        }
    }

    companion object {
        val HEADER = ItemTypePredicate(0)
        val DIVIDER = ItemTypePredicate(1)
        val STICKY = ItemTypePredicate(2)
        val EMPTY = ItemTypePredicate(3)
        val INFO = ItemTypePredicate(4)
        val COMMENT_REPLY = ItemTypePredicate(5)
        val CHAPTER_END = ItemTypePredicate(6)
        val COMMENT = ItemTypePredicate(7)
        val TITLE = ItemTypePredicate(8)
    }
}
