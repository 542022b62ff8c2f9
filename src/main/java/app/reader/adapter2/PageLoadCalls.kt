package app.reader.adapter2

import app.comments.manager.CommentThreadPresenter

/** The rows the thread publishes (null while it is closed), by the name the page lists collect them. */
val CommentThreadPresenter.itemsFlow get() = commentsState2
