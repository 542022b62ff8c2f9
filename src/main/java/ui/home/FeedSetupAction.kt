package ui.home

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
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate
import kotlinx.coroutines.Dispatchers

/**
 * Kind 0 builds and returns the feed adapter. Any other kind starts the history dispatch job and
 * returns Unit.
 */
internal class FeedSetupAction(
    private val kind: Int,
    private val owner: HomeFragment,
) : () -> Any? {
    override fun invoke(): Any? {
        val c1 = owner
        when (kind) {
            0 -> {
                val prefs = c1.getViewModel().prefs
                val itemDiff = ItemDiffCallback(6)
                // In each delegate, the second ItemTypeFilter argument matches the
                // viewHolderFactory number on the same line. Change both together.
                val holder1 = DslViewBindingListAdapterDelegate( ViewBindingFactory(2), ItemTypeFilter(3, 11), ViewDelegate(c1, 1), ViewHolderFactory.viewHolderFactory11)
                val holder2 = DslViewBindingListAdapterDelegate( ViewBindingFactory(13), ItemTypeFilter(3, 12), DelegateLambda(c1, 13, prefs), ViewHolderFactory.viewHolderFactory12)
                val holder3 = DslViewBindingListAdapterDelegate( ViewBindingFactory(5), ItemTypeFilter(3, 17), ViewDelegate(c1, 4), ViewHolderFactory.viewHolderFactory17)
                val holder4 = DslViewBindingListAdapterDelegate( ViewBindingFactory(11), ItemTypeFilter(3, 4), ViewDelegate(c1, 9), ViewHolderFactory.viewHolderFactory4)
                val holder5 = DslViewBindingListAdapterDelegate( ViewBindingFactory(9), ItemTypeFilter(3, 8), ViewDelegate(c1, 7), ViewHolderFactory.viewHolderFactory8)
                val holder6 = DslViewBindingListAdapterDelegate( ViewBindingFactory(10), ItemTypeFilter(3, 9), DelegateBindingAction(16), ViewHolderFactory.viewHolderFactory9)
                val holder7 = DslViewBindingListAdapterDelegate( ViewBindingFactory(3), ItemTypeFilter(3, 14), ViewDelegate(c1, 2), ViewHolderFactory.viewHolderFactory14)
                val holder8 = DslViewBindingListAdapterDelegate( ViewBindingFactory(17), ItemTypeFilter(3, 16), DelegateBindingAction(18), ViewHolderFactory.viewHolderFactory16)
                val holder9 = DslViewBindingListAdapterDelegate( ViewBindingFactory(6), ItemTypeFilter(3, 10), ViewDelegate(c1, 8), ViewHolderFactory.viewHolderFactory10)
                val holder10 = DslViewBindingListAdapterDelegate( ViewBindingFactory(1), ItemTypeFilter(3, 6), DelegateBinder(c1, 0), ViewHolderFactory.viewHolderFactory6)
                val holder11 = DslViewBindingListAdapterDelegate( ViewBindingFactory(18), ItemTypeFilter(3, 2), ViewDelegate(c1, 0), ViewHolderFactory.viewHolderFactory2)
                val holder12 = DslViewBindingListAdapterDelegate( ViewBindingFactory(7), ItemTypeFilter(3, 13), ViewDelegate(c1, 5), ViewHolderFactory.viewHolderFactory13)
                val holder13 = DslViewBindingListAdapterDelegate( ViewBindingFactory(4), ItemTypeFilter(3, 7), ViewDelegate(c1, 3), ViewHolderFactory.viewHolderFactory7)
                val nodes = arrayOf(holder1, holder2, holder3, holder4, holder5, holder6, holder7, holder8, holder9, holder10, holder11, holder12, holder13)
                // These thirteen delegates are always registered. The type-0 delegate is only
                // added afterwards.
                val manager = AdapterDelegatesManager<List<Any?>>(*nodes)
                val themed: ThemedActivity? = UpdateChecker.instance
                // The type-0 delegate is added only when the content status is CENSORED. Otherwise
                // the adapter is returned with the thirteen above.
                if (UpdateChecker.completeStatus == ContentStatus.CENSORED) {
                    val holderCensored = DslViewBindingListAdapterDelegate(ViewBindingFactory(8), ItemTypeFilter(3, 0), ViewDelegate(c1, 6), ViewHolderFactory.viewHolderFactory0)
                    manager.addDelegate(holderCensored)
                }
                return AsyncListDifferDelegationAdapter(itemDiff, manager)
            }
            else -> {
                val vm = c1.getViewModel()
                // The launched dispatch job is kept in vm.updateJob. This branch returns Unit
                // instead of an adapter.
                vm.updateJob = vm.launchScoped(Dispatchers.IO) { vm.clearHistory() }
                return Unit
            }
        }
    }
}
