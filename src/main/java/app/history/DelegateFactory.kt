package app.history

import U6.K_2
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
                    s4.c_2(ViewBindingFactory(0), ItemTypeMatcher(3, 0), ViewBinder(owner, 2), HistoryTypeFilter.FIRST),
                    s4.c_2(BindingInflater(28), ItemTypeMatcher(3, 3), ViewBinder(owner, 1), HistoryTypeFilter.FOURTH),
                    s4.c_2(BindingInflater(27), ItemTypeMatcher(3, 2), DelegateBindingAction(14), HistoryTypeFilter.THIRD),
                    s4.c_2(BindingInflater(29), ItemTypeMatcher(3, 1), DelegateBindingAction(15), HistoryTypeFilter.SECOND)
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
