package app.flow

import app.comments.manager.CommentThreadPresenter
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlinx.coroutines.flow.FlowCollector
import ui.reader.adapter.CommentListItem
import ui.reader.adapter.PageWrapper

/**
 * Takes the rows a comment thread publishes to a list, by [kind]: 2 is a pager page's own list,
 * which shows its page first and the page's comment rows under it (none while the thread is
 * closed).
 */
class AdapterItemsCollector(
    @Suppress("UNUSED_PARAMETER") presenter: CommentThreadPresenter,
    private val adapter: AsyncListDifferDelegationAdapter<*>,
    @Suppress("UNUSED_PARAMETER") listener: Lazy<*>,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int,
) : FlowCollector<List<CommentListItem>?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: List<CommentListItem>?) {
        when (kind) {
            2 -> (adapter as AsyncListDifferDelegationAdapter<Any>).items =
                listOf<Any>((holder.item as PageWrapper).root) + value.orEmpty()
        }
    }
}
