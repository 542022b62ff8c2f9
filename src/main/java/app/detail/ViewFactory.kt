package app.detail

import app.dao.DelegateLambda
import app.download.adapter.BindingInflater
import app.download.adapter.DelegateBindingAction
import app.download.adapter.ItemDiffCallback
import app.ui.binding.ToolbarListWithButtonsBinding
import app.ui.list.ListItemAdapter
import app.ui.list.ReviewItemMatcher
import app.ui.list.ReviewViewHolderFactory
import app.ui.scroll.ScrollHelper

class ViewFactory(
    @JvmField val fragment: ReviewsFragment,
    @JvmField val kind: Int
) : Function0<Any> {
    /**
     * Kind 0 builds the reviews list adapter. Any other kind builds a scroll helper over the
     * fragment's adapter.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val reviewsFragment = fragment
                // Throws if the bottom sheet is not set yet, because the delegate for view type 40
                // is bound to it.
                val bottomSheet = reviewsFragment.bottomSheet!!
                val listAdapter: r4.d_2 = ListItemAdapter(ItemDiffCallback(2))
                val bindingInflater = BindingInflater(10)
                val delegateLambda = DelegateLambda(reviewsFragment, 7, bottomSheet)
                val reviewItemMatcher = ReviewItemMatcher(3, 4)
                val reviewViewHolderFactory = ReviewViewHolderFactory.LABEL_FACTORY
                val viewHolderDelegate = s4.c_2(bindingInflater, reviewItemMatcher, delegateLambda, reviewViewHolderFactory)
                val delegates = listAdapter.j
                // View type 40 is registered explicitly; the rest get the next free types
                delegates.a(40, viewHolderDelegate)
                // Delegates added with b are given types in call order, so reordering these lines
                // changes which type each one gets.
                delegates.b(s4.c_2(BindingInflater(11), ReviewItemMatcher(3, 2), DelegateBindingAction(4), ReviewViewHolderFactory.DETAIL_FACTORY))
                delegates.b(s4.c_2(BindingInflater(12), ReviewItemMatcher(3, 1), DelegateBindingAction(5), ReviewViewHolderFactory.REVIEW_FACTORY))
                delegates.b(s4.c_2(BindingInflater(13), ReviewItemMatcher(3, 0), DelegateBindingAction(6), ReviewViewHolderFactory.LIST_FACTORY))
                listAdapter
            }
            else -> {
                val reviewsFragment2 = fragment
                val recyclerView = (reviewsFragment2.binding!! as ToolbarListWithButtonsBinding).recyclerView
                val adapter = reviewsFragment2.adapter.value as ListItemAdapter
                // Type 40 here must match the type registered on the adapter in kind 0, or the
                // helper tracks no items.
                ScrollHelper(recyclerView, adapter, intArrayOf(40))
            }
        }
    }
}
