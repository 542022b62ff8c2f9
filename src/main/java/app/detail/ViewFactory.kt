/*
 * Builds parts of the reviews list on demand, chosen by kind. Kind 0 creates a ListItemAdapter
 * with four view-binding delegates, each pairing an inflater, an item matcher, a view-holder
 * factory and a binding action. Any other kind wraps the fragment's recycler view and adapter in a
 * ScrollHelper. The two parts are tied by view type 40: the first delegate is registered under it,
 * and the ScrollHelper is given it.
 */
package app.detail

import app.dao.DelegateLambda
import app.download.adapter.BindingInflater
import app.download.adapter.DelegateBindingAction
import app.download.adapter.ItemDiffCallback
import app.ui.binding.ToolbarListWithButtonsBinding
import app.ui.list.ListItemAdapter
import app.ui.list.ReviewItemMatcher
import app.ui.list.ReviewViewHolderFactory
import scroll.ScrollHelper
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class ViewFactory(
    @JvmField val fragment: ReviewsFragment,
    @JvmField val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val reviewsFragment = fragment
                // bottomSheet must be set before kind 0 runs, or the !! throws; it is passed on to
                // the DelegateLambda.
                val bottomSheet = reviewsFragment.bottomSheet!!
                val listAdapter = ListItemAdapter(ItemDiffCallback(2))
                val bindingInflater = BindingInflater(10)
                val delegateLambda = DelegateLambda(reviewsFragment, 7, bottomSheet)
                val reviewItemMatcher = ReviewItemMatcher(4)
                val reviewViewHolderFactory = ReviewViewHolderFactory.LABEL_FACTORY
                // The casts only change the static types to the function types
                // adapterDelegateViewBinding takes; an object that does not implement the target
                // function type makes the cast throw.
                val viewHolderDelegate = adapterDelegateViewBinding<Any, Any, ViewBinding>(bindingInflater as (LayoutInflater, ViewGroup) -> ViewBinding, reviewItemMatcher, reviewViewHolderFactory as (ViewGroup) -> LayoutInflater, delegateLambda as AdapterDelegateViewBindingViewHolder<Any, ViewBinding>.() -> Unit)
                val delegates = listAdapter.delegates
                // View type 40 is registered explicitly; the rest get the next free types
                delegates.addDelegate(40, viewHolderDelegate)
                delegates.addDelegate(adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(11) as (LayoutInflater, ViewGroup) -> ViewBinding, ReviewItemMatcher(2), ReviewViewHolderFactory.DETAIL_FACTORY as (ViewGroup) -> LayoutInflater, DelegateBindingAction(4) as AdapterDelegateViewBindingViewHolder<Any, ViewBinding>.() -> Unit))
                delegates.addDelegate(adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(12) as (LayoutInflater, ViewGroup) -> ViewBinding, ReviewItemMatcher(1), ReviewViewHolderFactory.REVIEW_FACTORY as (ViewGroup) -> LayoutInflater, DelegateBindingAction(5) as AdapterDelegateViewBindingViewHolder<Any, ViewBinding>.() -> Unit))
                delegates.addDelegate(adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(13) as (LayoutInflater, ViewGroup) -> ViewBinding, ReviewItemMatcher(0), ReviewViewHolderFactory.AUTHOR_FACTORY as (ViewGroup) -> LayoutInflater, DelegateBindingAction(6) as AdapterDelegateViewBindingViewHolder<Any, ViewBinding>.() -> Unit))
                listAdapter
            }
            else -> {
                val reviewsFragment2 = fragment
                // Needs the binding to exist and adapter.value to be a ListItemAdapter; otherwise
                // the !! or the cast throws.
                val recyclerView = (reviewsFragment2.binding!! as ToolbarListWithButtonsBinding).recyclerView
                val adapter = reviewsFragment2.adapter.value as ListItemAdapter
                // intArrayOf(40) names the view type registered for the first delegate in kind 0,
                // so changing one without the other breaks the match.
                ScrollHelper(recyclerView, adapter, intArrayOf(40))
            }
        }
    }
}
