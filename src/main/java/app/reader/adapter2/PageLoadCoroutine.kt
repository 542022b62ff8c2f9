/*
 * Suspends while the presenter's itemsFlow is collected into an AdapterItemsCollector, which also
 * gets the presenter, adapter, lazy value and view holder; it returns only when that flow
 * completes or the coroutine is cancelled.
 */
package app.reader.adapter2

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.manager.CommentThreadPresenter
import app.flow.AdapterItemsCollector
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

internal suspend fun pageLoadCoroutine(
    presenter: CommentThreadPresenter,
    binding: AsyncListDifferDelegationAdapter<*>,
    fragment: Lazy<*>,
    holder: AdapterDelegateViewBindingViewHolder<*, *>
) {
    presenter.itemsFlow.collect(AdapterItemsCollector(presenter, binding, fragment, holder, 2))
}
