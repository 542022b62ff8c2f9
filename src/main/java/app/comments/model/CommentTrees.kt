package app.comments.model

import ru.zenvavo.ui.comments.data.model.Comment

/**
 * The node of [comment]'s parent in the thread under [root] (root included), searched depth-first;
 * null when the parent is not loaded in that thread.
 */
fun findParentNode(root: CommentNode, comment: Comment): CommentNode? {
    if (root.comment.id == comment.parentComment) return root
    root.children?.forEach { child ->
        findParentNode(child, comment)?.let { return it }
    }
    return null
}
