/*
 * Creates values on demand for the history fragment, choosing by an index fixed at construction.
 * Index 0 returns an adapter that diffs list updates asynchronously. It routes each item to one of
 * four view-binding delegates, each paired with a HistoryTypeFilter that decides which items it
 * accepts. Two of those delegates are set up by ViewBinder with the fragment. Any other index
 * replaces the view model's clear job: it cancels the stored job, if any, and launches a ClearTask
 * on the IO dispatcher.
 */
package app.history

import androidx.viewbinding.ViewBinding

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.delegates4.adapterDelegateViewBinding
import kotlinx.coroutines.Dispatchers
import ui.base.BaseViewModel.Companion.launchScoped
import app.download.adapter.BindingInflater
import app.download.adapter.DelegateBindingAction
import app.download.adapter.ItemDiffCallback
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.adapters2.HistoryTypeFilter
import app.adapters2.ItemBindingFactory
import app.adapters2.ViewBindingFactory

internal class DelegateFactory(private val owner: HistoryFragment, private val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            // The adapter checks the delegates in the order they are passed and uses the first
            // whose filter accepts an item. So if two filters both accepted an item, the earlier
            // delegate would win. ItemDiffCallback(5) decides which items and contents count as
            // unchanged between lists.
            0 -> {
                // Адаптер списка с отдельным делегатом для каждого типа элемента
                return AsyncListDifferDelegationAdapter(
                    ItemDiffCallback(5),
                    adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(0), HistoryTypeFilter(0), ItemBindingFactory.FIRST_BINDER, ViewBinder(owner, 2)),
                    adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(28), HistoryTypeFilter(3), ItemBindingFactory.FOURTH_BINDER, ViewBinder(owner, 1)),
                    adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(27), HistoryTypeFilter(2), ItemBindingFactory.THIRD_BINDER, DelegateBindingAction(14)),
                    adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(23), HistoryTypeFilter(1), ItemBindingFactory.SECOND_BINDER, DelegateBindingAction(15))
                )
            }
            else -> {
                val viewModel = owner.getViewModel()
                val existingJob = viewModel.clearJob
                // The old job is cancelled before the field is overwritten; after that the view
                // model no longer holds it.
                existingJob?.cancel(null)
                // The new job is stored in the same field, so the next call can cancel it before
                // starting another ClearTask.
                viewModel.clearJob = viewModel.launchScoped(Dispatchers.IO, ClearTask(viewModel, null))
                // Function0 has to return a value, so this branch returns Unit. Only index 0
                // returns something usable.
                return Unit
            }
        }
    }
}
