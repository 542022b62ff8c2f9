package app.main.coroutines

import app.notice.ToastFactory
import app.ui.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.Toast
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import widget.paging.Refreshable

/**
 * Collector whose [kind] selects the reaction to an emitted value:
 * 0 shows the toast, 1 reports the updated filter and refreshes nested fragments,
 * any other value submits the list to the adapter.
 */
class FilterStateCollector(
    scope: CoroutineScope,
    private val owner: ContentFilterFragment,
    private val kind: Int,
) : FlowCollector<Any> {
    /**
     * The casts below throw ClassCastException if the flow emits a value of another type for this
     * kind.
     */
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> (value as Toast).run {
                AppUtils.showFragmentToast(
                    owner,
                    value,
                )
            }

            1 -> {
                AppUtils.showFragmentToast(
                    owner,
                    ToastFactory.create("Фильтр обновлён.\nИзменения вступят в силу в течение 10-20 минут."),
                )

                // Without an activity no fragment is refreshed, but the toast above has already
                // been shown.
                owner.activity?.let { activity ->
                    activity.supportFragmentManager.fragments.forEach { fragment ->
                        fragment.childFragmentManager.fragments.forEach { child ->
                            if (child is Refreshable) {
                                // Only child fragments one level below each top-level fragment are
                                // checked. Only those implementing Refreshable are refreshed.
                                child.refresh()
                            }
                        }
                    }
                }
            }

            else -> {
                // The list's element types are not checked here.
                @Suppress("UNCHECKED_CAST")
                (owner.adapter.value as AsyncListDifferDelegationAdapter<Any>).items = value as List<Any>
            }
        }
    }
}
