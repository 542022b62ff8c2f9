package ui.home

import app.adapters2.ViewBindingFactory
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.dao.DelegateLambda
import app.download.adapter.DelegateBindingAction
import app.download.adapter.ItemDiffCallback
import app.history.HistoryEvent
import app.ui.delegates2.DelegateBinder
import app.ui.delegates2.DelegatingAdapter
import app.ui.delegates2.ItemTypeFilter
import app.ui.delegates2.ViewDelegate
import app.ui.delegates2.ViewHolderFactory
import ui.base.ThemedActivity
import ui.base.launchScoped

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
                val prefs = c1.viewModel.prefs
                val itemDiff = ItemDiffCallback(6)
                // In each delegate, the second ItemTypeFilter argument matches the
                // viewHolderFactory number on the same line. Change both together.
                val holder1 = s4.c_2( ViewBindingFactory(2), ItemTypeFilter(3, 11), ViewDelegate(c1, 1), ViewHolderFactory.viewHolderFactory11)
                val holder2 = s4.c_2( ViewBindingFactory(13), ItemTypeFilter(3, 12), DelegateLambda(c1, 13, prefs), ViewHolderFactory.viewHolderFactory12)
                val holder3 = s4.c_2( ViewBindingFactory(5), ItemTypeFilter(3, 17), ViewDelegate(c1, 4), ViewHolderFactory.viewHolderFactory17)
                val holder4 = s4.c_2( ViewBindingFactory(11), ItemTypeFilter(3, 4), ViewDelegate(c1, 9), ViewHolderFactory.viewHolderFactory4)
                val holder5 = s4.c_2( ViewBindingFactory(9), ItemTypeFilter(3, 8), ViewDelegate(c1, 7), ViewHolderFactory.viewHolderFactory8)
                val holder6 = s4.c_2( ViewBindingFactory(10), ItemTypeFilter(3, 9), DelegateBindingAction(16), ViewHolderFactory.viewHolderFactory9)
                val holder7 = s4.c_2( ViewBindingFactory(3), ItemTypeFilter(3, 14), ViewDelegate(c1, 2), ViewHolderFactory.viewHolderFactory14)
                val holder8 = s4.c_2( ViewBindingFactory(17), ItemTypeFilter(3, 16), DelegateBindingAction(18), ViewHolderFactory.viewHolderFactory16)
                val holder9 = s4.c_2( ViewBindingFactory(6), ItemTypeFilter(3, 10), ViewDelegate(c1, 8), ViewHolderFactory.viewHolderFactory10)
                val holder10 = s4.c_2( ViewBindingFactory(1), ItemTypeFilter(3, 6), DelegateBinder(c1, 0), ViewHolderFactory.viewHolderFactory6)
                val holder11 = s4.c_2( ViewBindingFactory(18), ItemTypeFilter(3, 2), ViewDelegate(c1, 0), ViewHolderFactory.viewHolderFactory2)
                val holder12 = s4.c_2( ViewBindingFactory(7), ItemTypeFilter(3, 13), ViewDelegate(c1, 5), ViewHolderFactory.viewHolderFactory13)
                val holder13 = s4.c_2( ViewBindingFactory(4), ItemTypeFilter(3, 7), ViewDelegate(c1, 3), ViewHolderFactory.viewHolderFactory7)
                val nodes = arrayOf(holder1, holder2, holder3, holder4, holder5, holder6, holder7, holder8, holder9, holder10, holder11, holder12, holder13)
                // These thirteen delegates are always registered. The type-0 delegate is only
                // added afterwards.
                val adapter = DelegatingAdapter(itemDiff, *nodes)
                val themed: ThemedActivity = UpdateChecker.instance
                // The type-0 delegate is added only when the content status is CENSORED. Otherwise
                // the adapter is returned with the thirteen above.
                if (UpdateChecker.completeStatus == ContentStatus.CENSORED) {
                    val holderCensored = s4.c_2(ViewBindingFactory(8), ItemTypeFilter(3, 0), ViewDelegate(c1, 6), ViewHolderFactory.viewHolderFactory0)
                    adapter.j.b(holderCensored)
                }
                return adapter
            }
            else -> {
                val vm = c1.viewModel
                // The launched dispatch job is kept in vm.updateJob. This branch returns Unit
                // instead of an adapter.
                vm.updateJob = launchScoped(vm, U6.K_2.b) { HistoryEvent.dispatch(vm) }
                return Unit
            }
        }
    }
}
