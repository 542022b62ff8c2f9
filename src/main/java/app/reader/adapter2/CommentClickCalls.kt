package app.reader.adapter2

import app.comments.manager.CommentThreadPresenter
import app.comments.manager.CommentsManager
import app.ui.BaseCommentPresenter
import ru.zenvavo.ui.comments.data.model.Comment

// Names the reader's comment click listener uses, mapped onto the comment classes.

/** The comment threads of the reader (one per chapter and page). */
val app.reader4.ReaderViewModel.bookmarkStates: CommentsManager
    get() = bookmarkSync

/** The thread [threadId], when it was loaded. */
fun CommentsManager.getBookmarkState(threadId: Long): CommentThreadPresenter? = threads[threadId]

/** Deletes [comment] (the presenter's delete by id). */
fun BaseCommentPresenter.deleteComment(comment: Comment) = deleteComment(comment.id, comment)
