package app.ui.click

import app.comments.manager.CommentThreadPresenter
import app.comments.manager.CommentsManager
import app.comments.ui.CommentActions
import app.reader4.ReaderViewModel
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.reader.ReaderUIState

// The comment popup menus of DelegateAction (kinds 3 and 5), by the names they call.

/** Menu "edit" of a comment row: the host's edit action. */
fun CommentActions.updateComment(comment: Comment) = onCommentEdit(comment)

/** Menu "user" of a comment row: the host opens the author's profile. */
fun CommentActions.loadUser(user: LibUser) = onUserOpen(user)

/** Menu "source" of a comment row: the host's reply action on it, which shows the comment it answers in its thread. */
fun CommentActions.loadSourceComment(comment: Comment) = onCommentReply(comment)

/** Menu "link" of a comment row: the host's link action of the comment. */
fun CommentActions.copyCommentLink(comment: Comment) = onCommentLike(comment)

/** The reader's comment threads, by the name the pinned comment's menu reads them. */
val ReaderViewModel.commentSources: CommentsManager get() = bookmarkSync

/** The reader's current state, by the name the pinned comment's menu reads it. */
val ReaderViewModel.readerState get() = uiState

/** The comment thread [threadId], or null when it was never opened. */
fun CommentsManager.find(threadId: Long): CommentThreadPresenter? = getThread(threadId)

/**
 * Loads the thread of [comment] in the chapter [state] shows into this thread, sorted as the
 * reader's comment list (as the book reader opens a comment's thread).
 */
fun CommentThreadPresenter.loadSourceComment(comment: Comment, state: ReaderUIState?) {
    val chapterId = state?.chapter?.id ?: return
    loadThread(chapterId, comment.id, "chapter", flowPreferences.commentSort().get().value)
}
