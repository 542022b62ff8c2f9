/*
 * Decides whether a list item belongs to one comment row type, chosen by a kind number at
 * construction; the (item, list, index) shape matches an adapter delegate's view type predicate.
 */
package app.content.adapter

import ui.comments.CommentEntry
import ui.comments.CommentFooter
import ui.comments.CommentHeader
import ui.comments.CommentPlaceholder
import ui.comments.CommentsDivider
import ui.comments.ExpandItem
import ui.comments.IndexedComment
import ui.comments.LabelItem
import ui.comments.ToggleItem

class ItemTypeMatcher(private val kind: Int) : (Any?, List<*>, Int) -> Boolean {

    /**
     * Only the item is checked, never the list or index; kind 8, negatives and anything above 7
     * test for ToggleItem.
     */
    override fun invoke(item: Any?, list: List<*>, index: Int): Boolean {
        return when (kind) {
            0 -> item is CommentHeader
            1 -> item is CommentsDivider
            2 -> item is CommentEntry
            3 -> item is CommentPlaceholder
            4 -> item is ExpandItem
            5 -> item is CommentFooter
            6 -> item is IndexedComment
            7 -> item is LabelItem
            else -> item is ToggleItem
        }
    }
}
