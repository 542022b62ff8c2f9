package app.comments.util

import app.comments.model.CommentNode
import ru.zenvavo.ui.comments.PinType
import ru.zenvavo.ui.comments.data.model.Comment
import ui.comments.CommentEntry
import ui.comments.CommentPlaceholder
import ui.comments.ExpandItem
import ui.comments.IndexedComment
import ui.comments.LabelItem
import ui.reader.adapter.CommentItem
import ui.reader.adapter.CommentListItem
import ui.reader.adapter.CommentReplyItem
import ui.reader.adapter.CommentsHeaderItem
import ui.reader.adapter.StickyComment

/**
 * The rows of the comment thread [threadId] under a reader page: the header, the pinned comment, then
 * each loaded thread depth-first. A comment whose replies are collapsed (or nested [maxLevel]
 * deep) is followed by its show-replies row instead of the replies. While the server has a next
 * page ([hasNext]) and this is not a single thread ([isThread]), the more-comments row ends the
 * list. The header (of [page]) heads whole lists only, not a single thread; [fromLoad] (the rows
 * come from a server load, not a local edit) builds the same rows.
 */
fun buildCommentItems(
    threadId: Long,
    page: Int,
    nodes: List<*>?,
    sticky: Comment?,
    maxLevel: Int,
    hasNext: Boolean,
    fromLoad: Boolean,
    isThread: Boolean
): ArrayList<CommentListItem> {
    val items = ArrayList<CommentListItem>()
    if (!isThread) items.add(CommentsHeaderItem(threadId, page))
    if (sticky != null) items.add(StickyComment(threadId, sticky, PinType.STICKY))
    fun addNode(node: CommentNode) {
        items.add(StickyComment(threadId, node.comment))
        val replies = node.replies
        if (replies.isNullOrEmpty()) return
        if (node.isExpanded && node.comment.commentLevel < maxLevel) {
            replies.forEach { addNode(it) }
        } else {
            items.add(CommentItem(threadId, node.comment, node.comment.commentLevel))
        }
    }
    nodes?.forEach { addNode(it as CommentNode) }
    if (hasNext && !isThread) items.add(CommentReplyItem(threadId))
    return items
}

/**
 * The rows of a comment screen's list, as [buildCommentItems] builds a reader thread's: the header
 * and, with no comments, the empty label (whole lists only, not a single thread), the pinned
 * comment, the threads depth-first with a show-replies row (IndexedComment with the number of
 * hidden replies) in place of collapsed replies, and the loading row while a next page exists.
 */
fun buildCommentEntries(
    nodes: List<*>?,
    sticky: Comment?,
    maxLevel: Int,
    hasNext: Boolean,
    fromLoad: Boolean,
    isThread: Boolean
): ArrayList<ui.comments.CommentItem> {
    val items = ArrayList<ui.comments.CommentItem>()
    // The whole list starts with its header (sort, settings, write, rules), and says when it is empty
    if (!isThread) items.add(CommentPlaceholder)
    if (!isThread && nodes.isNullOrEmpty() && sticky == null) items.add(LabelItem("Здесь пока нет комментариев"))
    if (sticky != null) items.add(CommentEntry(sticky, PinType.STICKY))
    fun addNode(node: CommentNode) {
        items.add(CommentEntry(node.comment))
        val replies = node.replies
        if (replies.isNullOrEmpty()) return
        if (node.isExpanded && node.comment.commentLevel < maxLevel) {
            replies.forEach { addNode(it) }
        } else {
            items.add(IndexedComment(node.comment, replies.size))
        }
    }
    nodes?.forEach { addNode(it as CommentNode) }
    if (hasNext && !isThread) items.add(ExpandItem(true))
    return items
}
