package app.comments.ui

import api.SourceResolver
import app.comments.manager.UserFilter
import app.comments.model.CommentNode
import app.ignore.IgnoreEvent
import app.notice.ToastFactory
import ru.zenvavo.client.model.user.LibUser

/**
 * This needs a signed-in user, because a null from getAuthUser() throws.
 */
internal suspend fun CommentsController.ignoreUser(user: LibUser, reason: String?) {
    // Добавляем пользователя в игнор-лист; без ответа сервера ничего не меняем.
    val ignore = remoteSource.getProfileService().addIgnore(
        profileId = authManager.authUser!!.id,
        userToIgnoreId = user.id,
        userToIgnoreSiteId = SourceResolver.defaultSource.key,
        reason = reason,
    ) ?: return

    // Скрываем все комментарии пользователя из списка без перезагрузки.
    (commentsState.value?.first as? ArrayList<CommentNode>)?.removeAll(UserFilter(user))
    // The list was changed in place, so observers are told explicitly; removal happens only when
    // the state holds an ArrayList.
    notifyChanged()
    eventChannel.send(IgnoreEvent(user, ignore))
    eventChannel.send(ToastFactory.success("Пользователь добавлен в игнор-лист"))
}
