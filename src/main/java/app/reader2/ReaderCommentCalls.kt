package app.reader2

import app.auth2.AppPreferences
import app.comments.manager.CommentThreadPresenter
import app.comments.manager.CommentsManager

/* The names the book reader's comment presenter calls the view model and its comments by. */

/** The comment settings dialog's preferences (the app's). */
val ReaderViewModel.commentsConfig: AppPreferences
    get() = prefs

/** The reader's comments. */
val app.reader4.ReaderViewModel.comments: CommentsManager
    get() = commentsManager

/** The comment thread of [threadId], null when none was opened. */
fun CommentsManager.findById(threadId: Long): CommentThreadPresenter? = getThread(threadId)

/** Publishes the thread's rows again. */
fun CommentThreadPresenter.refresh() = refreshState()
