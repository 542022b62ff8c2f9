/*
 * A single-argument callback with two behaviours chosen by kind. Kind 0 takes optional version
 * data and keeps a StringItem header at the top of the view model's uiItemsState in line with the
 * version name, adding, replacing or removing it. A recycler refresh is scheduled only after a
 * header is added or replaced. Any other kind takes a Boolean and stops the swipe-refresh spinner
 * only when it is false.
 */
package ui.home

import app.auth2.VersionData
import androidx.core.view.OneShotPreDrawListener
import app.ui.binding.HomeBinding
import androidx.recyclerview.widget.RecyclerView
import ui.home.model.ListItem
import ui.home.model.StringItem

internal class HistoryUpdater(
    private val kind: Int,
    private val owner: HomeFragment,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val h1 = o as app.auth2.VersionData?
                val vm = owner.getViewModel()
                val b = h1?.versionName
                val job = vm.job
                // The list is left untouched while the view model's job is still active.
                if (job == null || !job.isActive) {
                    val uiItems = vm.uiItemsState
                    if (uiItems.value != null) {
                        val value = uiItems.value!!
                        // A copy is edited and assigned because a state flow skips a value equal
                        // to its current one, and changing the current list in place would leave
                        // nothing new to emit.
                        val list = ArrayList<Any>(value)
                        // Insert, replace or remove the header item at the top of the list
                        run l1@{
                            if (b != null) {
                                val value1 = uiItems.value!!
                                // A header is inserted only when the list does not already start
                                // with a StringItem; for example, version "2.1" over a plain first
                                // item gives [StringItem("2.1"), ...].
                                if ((value1 as List<*>).firstOrNull() !is StringItem) {
                                    list.add(0, StringItem(b))
                                    uiItems.value = list
                                    return@l1
                                }
                            }
                            val q = list.firstOrNull() as ListItem?
                            if (q !is StringItem || q.text == b) {
                                return Unit
                            }
                            if (b == null) {
                                // A null version name removes the existing header.
                                list.removeAt(0)
                            } else {
                                list[0] = StringItem(b)
                            }
                            uiItems.value = list
                            // After a removal the method returns without scheduling a refresh; a
                            // replacement falls through to the refresh below.
                            if (b == null) return Unit
                        }
                        val binding = owner.binding
                        if (binding != null) {
                            val d: RecyclerView = binding.recyclerView
                            OneShotPreDrawListener.add(d, RecyclerRefreshTask(d, owner, 1))
                        }
                    }
                }
                return Unit
            }
            else -> {
                val b = o as Boolean
                // Only false is applied, so true leaves the spinner as it is.
                if (!b) {
                    (owner.binding as HomeBinding).swipeRefresh.setRefreshing(b)
                }
                return Unit
            }
        }
    }
}
