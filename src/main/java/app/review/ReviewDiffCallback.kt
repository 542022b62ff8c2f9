/*
 * Tells the list differ which comment rows count as the same item: entries match by comment id,
 * sections by title, and any other rows match when their classes are equal.
 */
package app.review

import app.download.adapter.ItemDiffCallback
import ui.comments.CommentEntry
import ui.comments.CommentItem
import app.ui.list.ReviewSection

class ReviewDiffCallback(bottomPadding: Int) : ItemDiffCallback(bottomPadding) {
    override fun isSameItem(o: CommentItem, n: CommentItem): Boolean = when {
        o is CommentEntry && n is CommentEntry -> o.comment.id == n.comment.id
        o is ReviewSection && n is ReviewSection -> o.title == n.title
        else -> o::class == n::class
    }

    override fun getChangePayload(oldItem: CommentItem, newItem: CommentItem): Any? {
        // A non-null payload for sections lets the existing row be rebound in place instead of
        // replaced.
        return if (oldItem is ReviewSection && newItem is ReviewSection) Unit else super.getChangePayload(oldItem, newItem)
    }
}
