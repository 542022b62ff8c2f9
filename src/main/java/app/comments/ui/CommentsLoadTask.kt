package app.comments.ui

import app.comments.manager.CommentThreadPresenter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.CoroutineScope
import app.reader.adapter2.pageLoadCoroutine

/**
 * Shows the comment thread of a reader page under the page itself (pageLoadCoroutine): the page's
 * item comes first in its [adapter], then each list the [thread] publishes. Runs until the page is
 * rebound or recycled.
 */
class CommentsLoadTask(
    private val thread: CommentThreadPresenter,
    private val adapter: AsyncListDifferDelegationAdapter<*>,
    private val extra: Lazy<*>,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = pageLoadCoroutine(thread, adapter, extra, holder)
}
