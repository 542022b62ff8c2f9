/*
 * Holds the paged friend list for one tab section of TabsPresenter, chosen by type, and turns it
 * into the rows the list shows. launchLoad fetches a page through loadPage, then stores or appends
 * it in items. publishItems rebuilds visibleItems from items, adding a trailing loading row while
 * loading is true. The loading flag comes from the second value of each non-empty response. Only
 * one load job runs at a time, and calls made while it is active are ignored.
 */
package app.friends

import app.api.ApiException
import friends.adapter.FriendsListItem as ListItem
import ui.base.BaseViewModel.Companion.launchWithLoading as launchWithLoadingState
import androidx.lifecycle.MutableLiveData
import friends.adapter.FriendItem
import friends.adapter.LoadingItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class FriendsSection(
    private val viewModel: TabsPresenter,
    private val type: Int
) {
    val items = MutableStateFlow<List<FriendItem>?>(null)
    val visibleItems = MutableStateFlow<List<ListItem>?>(viewModel.buildItems(true))
    var page: Int = 1
    val loading = MutableStateFlow(false)

    private val lock = MutableLiveData<Boolean>()

    /** Whether a page is loading, as the results page observes it. */
    val isLoading: androidx.lifecycle.LiveData<Boolean> get() = lock

    /** Set back to false when the page is reloaded from the start. */
    val endReached = MutableStateFlow(false)

    /** The friends view model this section belongs to. */
    val owner: TabsPresenter get() = viewModel

    /** Loads the current [page] again, replacing the items (the results page resets page to 1 first). */
    fun load() = launchLoad(false)
    private var loadJob: Job? = null

    suspend fun loadPage(viewModel: TabsPresenter, page: Int): List<FriendItem>? {
        val api = viewModel.api.get()
        val userId = viewModel.user.id
        val response = when (type) {
            4 -> api.getMutualFriends(userId, page)
            else -> api.getFriendships(
                userId = userId,
                page = page,
                orderBy = buildString {
                    // Types 1 to 3 choose a friendship filter; any other type sends only the query
                    // part, which then starts with an ampersand.
                    when (type) {
                        1 -> append("status=1")
                        2 -> append("sender=0&status=0")
                        3 -> append("sender=1&status=0")
                    }
                    viewModel.query.value?.let { append("&q=" + java.net.URLEncoder.encode(it, "UTF-8")) }
                },
                highlightId = viewModel.authManager.user?.id,
                type = type
            )
        }
        val entities = response?.first
        // A missing or empty page returns null and leaves loading unchanged, so any trailing
        // loading row stays as it was.
        if (response == null || entities.isNullOrEmpty())
            return null
        loading.value = response.second
        return entities
    }

    fun launchLoad(refresh: Boolean = true) {
        // While the previous job is active the call does nothing; a null or finished job lets a
        // new one start.
        if (!(loadJob?.isActive ?: false)) {
            loadJob = viewModel.launchWithLoadingState(lock, Dispatchers.Default) {
                try {
                    // A refresh fetches the next page, so page 1 becomes 2 before the fetch, and
                    // page stays advanced even if that page comes back empty.
                    if (refresh)
                        page++
                    val entities = loadPage(viewModel, page)
                    if (entities.isNullOrEmpty()) {
                        // compareAndSet replaces visibleItems only while it shows the loading row,
                        // so a list already shown stays.
                        visibleItems.compareAndSet(viewModel.buildItems(true), viewModel.buildItems(false))
                        return@launchWithLoadingState
                    }
                    // Appending onto null items gives null, so a next page loaded before any first
                    // page is dropped and not shown.
                    items.value = if (refresh)
                        items.value.run {
                            if (this != null)
                                this + entities
                            else null
                        }
                    else entities
                    publishItems()
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the job can end; other errors are handled here
                    // and not passed on.
                    if (e is CancellationException)
                        throw e
                    if (e is ApiException) {
                        viewModel.toast.send(e.toast)
                        visibleItems.compareAndSet(viewModel.buildItems(true), viewModel.buildItems(false))
                    } else {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun publishItems() {
        visibleItems.value = items.value
            .let { items ->
                buildList<ListItem> {
                    // A null or empty list shows the empty placeholder rows, still followed by the
                    // loading row when loading is true.
                    if (items.isNullOrEmpty()) addAll(viewModel.buildItems(false))
                    else addAll(items)
                    if (loading.value) add(LoadingItem)
                }
            }
    }

    companion object {
        /** Loads the section's next page; [mask] is the decompiled default-argument mask (refresh defaulted). */
        fun loadNext(section: FriendsSection, mask: Int) = section.launchLoad()
    }
}
