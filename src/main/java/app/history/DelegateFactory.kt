package app.history

import androidx.viewbinding.ViewBinding

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.base.CoroutineHelpers
import app.download.adapter.BindingInflater
import app.download.adapter.DelegateBindingAction
import app.download.adapter.ItemDiffCallback
import app.history.list.HistoryAdapter
import app.adapters2.HistoryTypeFilter
import app.history.list.ItemTypeMatcher
import app.adapters2.ViewBindingFactory

/**
 * caseIndex picks the result of invoke: 0 builds a new list adapter each call, and any other value
 * restarts the clear job and returns Unit.
 */
internal class DelegateFactory(private val owner: HistoryFragment, private val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // Адаптер списка с отдельным делегатом для каждого типа элемента
                return HistoryAdapter(
                    ItemDiffCallback(5),
                    adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(0), ItemTypeMatcher(3, 0), HistoryTypeFilter.FIRST, ViewBinder(owner, 2)),
                    adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(28), ItemTypeMatcher(3, 3), HistoryTypeFilter.FOURTH, ViewBinder(owner, 1)),
                    adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(27), ItemTypeMatcher(3, 2), HistoryTypeFilter.THIRD, DelegateBindingAction(14)),
                    adapterDelegateViewBinding<Any, Any, ViewBinding>(BindingInflater(29), ItemTypeMatcher(3, 1), HistoryTypeFilter.SECOND, DelegateBindingAction(15))
                )
            }
            else -> {
                val viewModel = owner.getViewModel()
                val existingJob = viewModel.clearJob
                // The old job is handed to b before the field is overwritten; after that the view
                // model no longer holds it.
                existingJob?.b(null)
                // The new job is stored so the next call can reach it.
                viewModel.clearJob = CoroutineHelpers.launch(viewModel, K_2.b, ClearTask(viewModel, null))
                return Unit
            }
        }
    }
}
