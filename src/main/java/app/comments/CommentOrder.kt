package app.comments

import app.comments.model.CommentNode

/** Orders of the replies in a comment thread. */
object CommentOrder {

    /** Pinned (sticky) replies first, then the oldest first. */
    val bySticky: Comparator<CommentNode> =
        compareByDescending<CommentNode> { it.comment.stickyInfo != null }.thenBy { it.comment.createdAt }

    /** The oldest reply first. */
    val byDate: Comparator<CommentNode> = compareBy { it.comment.createdAt }
}
