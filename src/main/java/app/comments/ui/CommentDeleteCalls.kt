package app.comments.ui

import app.api.MediaRemoteSource
import app.auth.CommentRepository
import ru.zenvavo.client.model.Toast

/* The comment delete request under the names the comment loader uses. */

/** The comment API of the same client (= comments()). */
internal fun MediaRemoteSource.getTeamService(): CommentRepository = comments()

/**
 * Deletes comment [commentId] on site [token] (= fetchCommentToast: DELETE /api/comments/{id}); the
 * server's toast, or its server-error toast when the reply has none.
 */
internal suspend fun CommentRepository.delete(commentId: Long, token: String?): Toast = fetchCommentToast(commentId, token)!!
