/*
 * Builds a list adapter over items of any type, diffed off the main thread with
 * ItemDiffCallback(13), that picks a row layout for each item through six registered delegates.
 * Each delegate pairs an inflater, a matcher, a binder and a view holder factory. The matcher
 * decides which items the delegate renders, and the binder wires the inflated views.
 */
package app.bookmarks.adapter

import app.binding2.ViewBindingFactory
import app.errors.AdapterViewHolder as AdapterCallback
import app.comments.CommentResult
import app.download.adapter.ItemDiffCallback
import app.ui.delegates2.DelegateBinder
import widget.paging.ItemListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.adapter2.ViewHolderDelegate as DslViewBindingListAdapterDelegate
import app.bookmarks.adapter.BindingInflater as BoldStyle
import app.bookmarks.adapter.ItemTypeMatcher as FetchByCategoryContinuation

abstract class BookmarkAdapterDelegates(
    callback: AdapterCallback,
    listener: ItemListener,
) : AsyncListDifferDelegationAdapter<Any>(ItemDiffCallback(13)) {
    init {
        this.delegatesManager.apply {
            // Only this first delegate gets an explicit view type, 6. The delegates manager
            // assigns view types to the others in registration order, so reordering the later
            // calls changes their view type numbers.
            addDelegate(6, DslViewBindingListAdapterDelegate(BoldStyle(3), FetchByCategoryContinuation(3, 5), CommentResult(7), ViewHolderFactory.FACTORY_5))
            // Binder case 5 falls to the else branch of BookmarkDelegateBinder, which needs a
            // SearchCardBinding and hooks its search view to the callback.
            addDelegate(DslViewBindingListAdapterDelegate(BoldStyle(5), FetchByCategoryContinuation(3, 9), BookmarkDelegateBinder(callback, 5), ViewHolderFactory.FACTORY_9))
            addDelegate(DslViewBindingListAdapterDelegate(BoldStyle(4), FetchByCategoryContinuation(3, 4), CommentResult(8), ViewHolderFactory.FACTORY_4))
            addDelegate(DslViewBindingListAdapterDelegate(BoldStyle(6), FetchByCategoryContinuation(3, 6), CommentResult(9), ViewHolderFactory.FACTORY_6))
            addDelegate(DslViewBindingListAdapterDelegate(ViewBindingFactory(27), FetchByCategoryContinuation(3, 2), DelegateBinder(listener, 2), ViewHolderFactory.FACTORY_2))
            addDelegate(DslViewBindingListAdapterDelegate(ViewBindingFactory(26), FetchByCategoryContinuation(3, 1), CommentResult(6), ViewHolderFactory.FACTORY_1))
        }
    }
}
