/*
 * Supplies values for a media detail fragment as a no-argument function, choosing what to produce
 * by the kind fixed at construction. The adapter branch joins eight view-holder delegates into one
 * differ-backed adapter. Each delegate pairs a binding factory, an item-type matcher, a binder and
 * an inflater. Nothing is cached, so every call with a non-zero kind builds a fresh adapter and a
 * fresh set of delegates.
 */
package app.media.detail

import adapters.ViewHolderBinder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.adapter2.ViewHolderDelegate
import app.binders.AdapterItemBinder
import app.binding2.ViewBindingFactory
import app.download.adapter.ItemDiffCallback
import app.filters.DetailsBinder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.filters.InfoBlockBinder
import app.filters.ItemTypeMatcher
import app.filters.ViewBindingInflater

/**
 * Kind 0 gives the owner's parent fragment; any other kind builds a new detail list adapter.
 */
class ListProvider(private val owner: MediaDetailFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // For any non-zero kind, the owner's adapter must already be non-null. It is unwrapped
        // with !! and then handed to AdapterItemBinder.
        return when (kind) {
            // requireParentFragment throws IllegalStateException when the owner is not nested in
            // another fragment, so kind 0 is only usable from a child fragment.
            0 -> owner.requireParentFragment()
            else -> {
                // Builds the AsyncListDifferDelegationAdapter for the media detail list
                val adapter = owner.adapter!!

                // Preferences are read once, when the adapter is built, and shared with the info
                // block binder.
                val flowPreferences = owner.getViewModel().flowPreferences
                // The info block binder receives the owner as both of its first two arguments.
                val delegate = ViewHolderDelegate(
                    ViewBindingFactory(17),
                    ItemTypeMatcher(3, 4),
                    InfoBlockBinder(owner, owner, flowPreferences),
                    ViewBindingInflater.FACTORY_4
                )
                // AdapterItemBinder gets the owner's existing adapter, not the one assembled
                // below, which does not exist until the constructor call.
                val viewHolderDelegate2 = ViewHolderDelegate(
                    ViewBindingFactory(13),
                    ItemTypeMatcher(3, 0),
                    AdapterItemBinder(adapter, 4, owner),
                    ViewBindingInflater.FACTORY_0
                )
                // The four DetailsBinder delegates share the owner and differ only in the binder's
                // second argument and in their factory, matcher and inflater.
                val viewHolderDelegate3 = ViewHolderDelegate(
                    ViewBindingFactory(15),
                    ItemTypeMatcher(3, 9),
                    DetailsBinder(owner, 3),
                    ViewBindingInflater.FACTORY_9
                )
                val viewHolderDelegate4 = ViewHolderDelegate(
                    ViewBindingFactory(11),
                    ItemTypeMatcher(3, 3),
                    DetailsBinder(owner, 1),
                    ViewBindingInflater.FACTORY_3
                )
                val viewHolderDelegate5 = ViewHolderDelegate(
                    ViewBindingFactory(10),
                    ItemTypeMatcher(3, 11),
                    DetailsBinder(owner, 0),
                    ViewBindingInflater.FACTORY_11
                )
                val viewHolderDelegate6 = ViewHolderDelegate(
                    ViewBindingFactory(14),
                    ItemTypeMatcher(3, 2),
                    DetailsBinder(owner, 2),
                    ViewBindingInflater.FACTORY_2
                )
                // The last two delegates bind through ViewHolderBinder, which receives no fragment
                // reference.
                val viewHolderDelegate7 = ViewHolderDelegate(
                    ViewBindingFactory(16),
                    ItemTypeMatcher(3, 1),
                    ViewHolderBinder(3),
                    ViewBindingInflater.FACTORY_1
                )
                val viewHolderDelegate8 = ViewHolderDelegate(
                    ViewBindingFactory(12),
                    ItemTypeMatcher(3, 6),
                    ViewHolderBinder(2),
                    ViewBindingInflater.FACTORY_6
                )
                // Delegates are registered in this array order. For each item, the adapter uses
                // the first delegate whose matcher accepts it. The diff callback compares
                // successive lists given to setItems on a background thread before updates are
                // dispatched.
                AsyncListDifferDelegationAdapter<Any>(
                    ItemDiffCallback(11),
                    *arrayOf<AdapterDelegate<List<Any>>>(
                        delegate,
                        viewHolderDelegate2,
                        viewHolderDelegate3,
                        viewHolderDelegate4,
                        viewHolderDelegate5,
                        viewHolderDelegate6,
                        viewHolderDelegate7,
                        viewHolderDelegate8
                    )
                )
            }
        }
    }
}
