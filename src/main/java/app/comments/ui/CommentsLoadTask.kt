package app.comments.ui

import app.comments.manager.CommentThreadPresenter
import app.lifecycle.collect.BindingViewHolder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the comment thread of a reader comments page: each list the [thread] publishes goes to
 * the page's [adapter] (null empties it). Runs until the page is rebound or recycled.
 */
class CommentsLoadTask(
    private val thread: CommentThreadPresenter,
    private val adapter: AsyncListDifferDelegationAdapter<*>,
    private val extra: Lazy<*>,
    private val holder: BindingViewHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val list = adapter as AsyncListDifferDelegationAdapter<Any?>
        thread.commentsState2.collect { items -> list.items = items }
    }
}
