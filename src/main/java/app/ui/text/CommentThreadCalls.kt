package app.ui.text

import app.comments.manager.CommentThreadPresenter
import ui.reader.adapter.CommentsHeaderItem
import ui.reader.adapter.LoadingItem

/* The names the "load the comments" action calls the comment thread by. */

/** Shows the thread's header with the loading row under it. */
fun CommentThreadPresenter.showLoadingState() {
    commentsState2.value = listOf(CommentsHeaderItem(threadId, page), LoadingItem())
}
