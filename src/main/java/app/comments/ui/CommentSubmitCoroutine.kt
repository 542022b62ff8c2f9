package app.comments.ui

import app.network.ApiException
import app.notice.ToastFactory
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.zenvavo.ui.comments.data.model.Comment

/**
 * Отправка комментария: создание нового или правка редактируемого,
 * затем при необходимости смена закрепления.
 */
internal suspend fun CommentEditViewModel.submitComment(json: JSONObject) {
    var pinErrorSent = false
    runCatching {
        val editComment = editComment
        // The local copy lets the nullable property be smart-cast: non-null means edit, null means
        // create.
        var comment = if (editComment != null) {
            remoteSource.getTeamService().edit(sourceId, editComment.id, json)
        } else {
            remoteSource.getTeamService()
                .create(sourceId, postId, postType, json, this.comment, postPage)
        }

        // Тумблер "Закрепить" в диалоге. Запрос выполняется только когда
        // реальное состояние комментария отличается от желаемого:
        runCatching {
            // A new comment is taken as not pinned, so the pin request goes out only when the
            // toggle is on.
            if (editComment == null) {
                if (isEditing) {
                    comment = remoteSource.getTeamService().setSticky(sourceId, comment.id, true)
                }
            } else {
                // A comment counts as pinned when stickyInfo is non-null.
                val isCurrentlySticky = editComment.stickyInfo != null
                if (isCurrentlySticky != isEditing) {
                    comment = remoteSource.getTeamService().setSticky(sourceId, editComment.id, isEditing)
                }
            }
        }.onFailure {
            // Ошибка закрепления не отменяет отправку самого комментария.
            if (it is ApiException) {
                // The comment is already saved at this point, so the event carries it together
                // with the pin error.
                sendEvent.send(SendEvent(comment, it.errorDetail))
                pinErrorSent = true
            }
        }
        comment
    }.onFailure {
        // A failed create or edit ends up here, and only ApiException carries server detail.
        if (it is ApiException) {
            sendEvent.send(it.errorDetail)
        } else {
            sendEvent.send(ToastFactory.error("Ошибка сервера"))
        }
        it.printStackTrace()
    }.onSuccess {
        if (!pinErrorSent) {
            sendEvent.send(SendEvent(comment = it, toast = null))
        }
    }
}

/**
 * The comment editor's send job (the send button's launchWithLoading block): [submitComment] with
 * the editor's document [body].
 */
class CommentSubmitCoroutine(
    private val viewModel: CommentEditViewModel,
    private val body: JSONObject,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.submitComment(body)
    }
}
