package ui.home

import app.ui.binding.CoverState
import app.util7.AppUtils as ServiceUtils
import app.ui.util.AppUtils
import androidx.recyclerview.widget.RecyclerView
import ru.zenvavo.client.model.Toast
import ui.home.model.HiddenPostItem
import ui.home.model.ListItem
import app.util.ListSubmitCallback
import app.event.ListEvent
import app.history.HistoryEvent
import app.ui.delegates2.DelegatingAdapter

/**
 * Kind 0 handles hidden post items, kind 1 routes list events, and any other kind submits lists to
 * the adapter.
 */
internal class HistoryCollector(
    scope: U6.A_2,
    private val owner: HomeFragment,
    private val kind: Int,
) : X6.i_2<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val item = value as HiddenPostItem?
                if (item != null) {
                    val c = owner
                    // The banner is toggled only for a slug other than the stored
                    // hidden_post_slug. The list refreshes only when toggling returns true.
                    if (c.viewModel.prefs.preferenceStore.A("hidden_post_slug").g() != item.slug) {
                        if (c.viewModel.toggleHiddenPostBanner(item)) {
                            val binding = c.binding as CoverState?
                            if (binding != null) {
                                val d1: RecyclerView = binding.recyclerView
                                Q.r_2.a(d1, RecyclerRefreshTask(d1, c, 2))
                            }
                        }
                    }
                }
            }
            1 -> {
                val e = value as ListEvent
                if (e is Toast) {
                    AppUtils.showToast(owner, e as Toast, 0.0f, null, 14)
                } else if (e is HistoryEvent) {
                    // History events go to fragments under the "history" key. Other event types
                    // are ignored.
                    ServiceUtils.dispatchValueToFragments(owner.u1(), "history", e, -1)
                }
            }
            else -> {
                val list = value as List<*>
                val c = owner
                val f = ((c.adapterLazy.value) as DelegatingAdapter).k.f
                // q is the item A0 takes from the current list, or null when f is null. It is
                // passed with the new list to the callback.
                val q: ListItem? = if (f != null) x6.i_2.A0(f) as ListItem? else null
                (c.adapterLazy.value as DelegatingAdapter).e(list, ListSubmitCallback(list, q, c, 10))
            }
        }
    }
}
