package app.comments.ui

import app.api.ApiException
import app.auth.CommentRepository
import kotlinx.coroutines.channels.Channel
import org.json.JSONObject
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.comments.data.model.Comment

/** The comment API of the client (create, edit and pin comments). */
internal fun api.ApiClient.getTeamService(): CommentRepository = commentRepository

/** Replaces comment [commentId]'s content with [content] (= sendComment). */
internal suspend fun CommentRepository.edit(access: String, commentId: Long, content: JSONObject): Comment =
    sendComment(access, commentId, content)

/** Posts a new comment on post [relationId], in reply to [replyTo] when given (= createComment). */
internal suspend fun CommentRepository.create(
    access: String,
    relationId: Long,
    relationType: String,
    content: JSONObject,
    replyTo: Comment?,
    pageNumber: Int?,
): Comment = createComment(access, relationId, relationType, content, replyTo, pageNumber)

/** The editor's event channel (its one-off events: the sent comment, toasts). */
internal val CommentEditViewModel.sendEvent: Channel<Any?>
    get() = stateStore

/** The toast the server sent with the error. */
internal val ApiException.errorDetail: Toast
    get() = toast

/**
 * Puts user [userToIgnoreId] on the ignore list of profile [profileId] (the signed-in user) with
 * [reason], for site [userToIgnoreSiteId] (= UserApi.addIgnore: the list's owner is its sourceable_id,
 * the ignored user its user_id).
 */
internal suspend fun app.api2.UserApi.addIgnore(
    profileId: Long,
    userToIgnoreId: Long,
    userToIgnoreSiteId: String,
    reason: String?,
): ru.zenvavo.client.model.user.Ignore? = addIgnore(profileId, userToIgnoreId, userToIgnoreSiteId, reason)
