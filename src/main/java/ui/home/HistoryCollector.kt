/*
 * Routes values from the fragment's flows by kind, and each collect helper creates one instance
 * with kind 0, 1 or 2. Kind 0 reacts to a hidden post, kind 1 handles one-off list events, and any
 * other kind submits a new item list to the adapter.
 */
package ui.home

import androidx.core.view.OneShotPreDrawListener
import app.ui.util.AppUtils
import androidx.recyclerview.widget.RecyclerView
import ru.zenvavo.client.model.Toast
import ui.home.model.HiddenPost
import ui.home.model.ListItem
import app.util.ListSubmitCallback
import events.ListEvent
import app.history.HistoryEvent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryCollector(
    scope: CoroutineScope,
    private val owner: HomeFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val item = value as HiddenPost?
                if (item != null) {
                    val c = owner
                    // Nothing happens when the post's slug equals the stored hidden_post_slug
                    // preference, or when the value is null.
                    if (c.getViewModel().prefs.preferenceStore.stringPreference("hidden_post_slug").value != item.slug) {
                        // A refresh is scheduled only when toggleHiddenPostBanner reports true,
                        // and only while the view binding still exists.
                        if (c.getViewModel().toggleHiddenPostBanner(item)) {
                            val binding = c.binding
                            if (binding != null) {
                                val d1: RecyclerView = binding.recyclerView
                                // OneShotPreDrawListener runs the task once, just before the
                                // recycler view next draws, then removes itself.
                                OneShotPreDrawListener.add(d1, RecyclerRefreshTask(d1, c, 2))
                            }
                        }
                    }
                }
            }
            1 -> {
                val e = value as ListEvent
                // Toasts are shown on the fragment, HistoryEvents are forwarded to the activity's
                // fragments under the history key, and any other event is ignored.
                if (e is Toast) {
                    AppUtils.showFragmentToast(owner, e, 0.0f, null, 14)
                } else if (e is HistoryEvent) {
                    AppUtils.dispatchValueToFragments(owner.requireActivity(), "history", e, -1)
                }
            }
            else -> {
                val list = value as List<*>
                val c = owner
                val f = c.adapterLazy.value.items
                // The head of the current list is captured before setItems replaces it; with an
                // empty list it is null.
                val q: ListItem? = if (f != null) f.firstOrNull() as ListItem? else null
                // setItems diffs asynchronously and runs ListSubmitCallback once the new list is
                // committed, giving it both the new list and the old head.
                c.adapterLazy.value.setItems(list as List<Any>, ListSubmitCallback(list, q, c, 10))
            }
        }
    }
}
