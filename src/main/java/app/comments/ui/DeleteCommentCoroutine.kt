/*
 * Deletes a comment on the server and, if the reply is INFO or SILENT, removes it from the tree in
 * commentsState and calls notifyChanged, so the list redraws without a reload; the server's
 * message always goes to eventChannel afterwards.
 */
package app.comments.ui

import app.comments.model.CommentNode
import app.notice.MessageLevel
import ru.zenvavo.ui.comments.data.model.Comment

/**
 * Удаляет комментарий и при успешном ответе убирает его из текущего дерева
 * без полной перезагрузки.
 */
internal suspend fun CommentsController.deleteComment(sourceId: String, comment: Comment) {
    val message = remoteSource.getTeamService().delete(comment.id, sourceId)
    if (message.type == MessageLevel.INFO || message.type == MessageLevel.SILENT) {
        val rootId = comment.rootId
        val currentId = comment.id
        // A reply is found through its top-level node (matched by rootId) and the parent that
        // findParentNode returns; a comment without rootId is removed from the top-level list.
        if (rootId != null) {
            val list = commentsState.value?.first
            val root = list?.first { it.comment.id == rootId }
            val node = root?.let { app.comments.model.findParentNode(it, comment) }
            (node?.children as? ArrayList<CommentNode>)?.let {
                val index = it.indexOfFirst { item -> item.comment.id == currentId }
                if (index != -1) it.removeAt(index)
            }
        } else {
            (commentsState.value?.first as? ArrayList<CommentNode>)?.let {
                val index = it.indexOfFirst { item -> item.comment.id == currentId }
                if (index != -1) it.removeAt(index)
            }
        }
        notifyChanged()
    }
    eventChannel.send(message)
}
