/*
 * Provides a zero-argument action whose behaviour depends on kind. Kind 0 builds the fragment's
 * list adapter: thirteen view-binding delegates, each made from a binding factory, an item type
 * filter, a view-holder factory and a callback, are registered in an AdapterDelegatesManager and
 * wrapped in an AsyncListDifferDelegationAdapter that diffs with ItemDiffCallback. A fourteenth
 * delegate is added only when the update checker reports censored content. Any other kind launches
 * history clearing on the IO dispatcher and stores its Job on the view model.
 */
package ui.home

import androidx.viewbinding.ViewBinding

import app.adapters2.ViewBindingFactory
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.dao.DelegateLambda
import app.download.adapter.DelegateBindingAction
import app.download.adapter.ItemDiffCallback
import app.ui.delegates2.DelegateBinder
import app.ui.delegates2.ItemTypeFilter
import app.ui.delegates2.ViewDelegate
import app.ui.delegates2.ViewHolderFactory
import ui.base.ThemedActivity
import ui.base.BaseViewModel.Companion.launchScoped
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.delegates4.adapterDelegateViewBinding
import kotlinx.coroutines.Dispatchers

internal class FeedSetupAction(
    private val kind: Int,
    private val owner: HomeFragment,
) : () -> Any? {
    /**
     * Returns the new adapter for kind 0 and Unit for every other kind, so callers must cast the
     * result according to the kind they built.
     */
    override fun invoke(): Any? {
        val c1 = owner
        when (kind) {
            0 -> {
                // Preferences are read once here and handed only to the second delegate's
                // callback.
                val prefs = c1.getViewModel().prefs
                val itemDiff = ItemDiffCallback(6)
                val holder1 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(2), ItemTypeFilter(3, 11), ViewHolderFactory.viewHolderFactory11, ViewDelegate(c1, 1))
                val holder2 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(13), ItemTypeFilter(3, 12), ViewHolderFactory.viewHolderFactory12, DelegateLambda(c1, 13, prefs))
                val holder3 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(5), ItemTypeFilter(3, 17), ViewHolderFactory.viewHolderFactory17, ViewDelegate(c1, 4))
                val holder4 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(11), ItemTypeFilter(3, 4), ViewHolderFactory.viewHolderFactory4, ViewDelegate(c1, 9))
                val holder5 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(9), ItemTypeFilter(3, 8), ViewHolderFactory.viewHolderFactory8, ViewDelegate(c1, 7))
                val holder6 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(10), ItemTypeFilter(3, 9), ViewHolderFactory.viewHolderFactory9, DelegateBindingAction(16))
                val holder7 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(3), ItemTypeFilter(3, 14), ViewHolderFactory.viewHolderFactory14, ViewDelegate(c1, 2))
                val holder8 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(17), ItemTypeFilter(3, 16), ViewHolderFactory.viewHolderFactory16, DelegateBindingAction(18))
                val holder9 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(6), ItemTypeFilter(3, 10), ViewHolderFactory.viewHolderFactory10, ViewDelegate(c1, 8))
                val holder10 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(1), ItemTypeFilter(3, 6), ViewHolderFactory.viewHolderFactory6, DelegateBinder(c1, 0))
                val holder11 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(18), ItemTypeFilter(3, 2), ViewHolderFactory.viewHolderFactory2, ViewDelegate(c1, 0))
                val holder12 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(7), ItemTypeFilter(3, 13), ViewHolderFactory.viewHolderFactory13, ViewDelegate(c1, 5))
                val holder13 = adapterDelegateViewBinding<Any, Any, ViewBinding>( ViewBindingFactory(4), ItemTypeFilter(3, 7), ViewHolderFactory.viewHolderFactory7, ViewDelegate(c1, 3))
                // The manager assigns view types in this order, and when more than one filter
                // accepts an item the earliest registered delegate is the one used, so reordering
                // can change which layout an item gets.
                val nodes = arrayOf(holder1, holder2, holder3, holder4, holder5, holder6, holder7, holder8, holder9, holder10, holder11, holder12, holder13)
                val manager = AdapterDelegatesManager<List<Any>>(*nodes)
                val themed: ThemedActivity? = UpdateChecker.instance
                // Added after the thirteen, the censored delegate takes the next free view type
                // and is consulted last; with any other status it is never registered.
                if (UpdateChecker.completeStatus == ContentStatus.CENSORED) {
                    val holderCensored = adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(8), ItemTypeFilter(3, 0), ViewHolderFactory.viewHolderFactory0, ViewDelegate(c1, 6))
                    manager.addDelegate(holderCensored)
                }
                // The manager is complete before the adapter is built, and items are supplied
                // later through setItems.
                return AsyncListDifferDelegationAdapter(itemDiff, manager)
            }
            else -> {
                val vm = c1.getViewModel()
                // clearHistory runs on Dispatchers.IO, off the main thread, and the launched Job
                // is kept in updateJob.
                vm.updateJob = vm.launchScoped(Dispatchers.IO) { vm.clearHistory() }
                return Unit
            }
        }
    }
}
