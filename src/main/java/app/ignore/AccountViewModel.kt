package app.ignore

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.SourceResolver
import app.api.ApiException
import app.auth2.AuthSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.model.Toast
import ui.base.BaseViewModel
import ui.ignore.IgnoredUser

/**
 * The signed-in user's ignore list: pages of ignored users loaded from the server (optionally
 * filtered by [query]), the removals and toasts for the screen, and the footer's loading state.
 */
class AccountViewModel(
    val apiClient: ApiClient,
    val authManager: AuthSession
) : BaseViewModel() {

    /** Every ignored user loaded so far, in server order; null before the first page or when empty. */
    val ignoredUsers = MutableStateFlow<List<IgnoredUser>?>(null)

    /** The rows the list shows: a copy of [ignoredUsers] taken by [refreshList]. */
    val visibleUsers = MutableStateFlow<List<IgnoredUser>?>(null)

    /** Entries just un-ignored, so the list rebinds them. */
    val removedItems = Channel<IgnoredUser>(Channel.UNLIMITED)

    val toasts = Channel<Toast>(Channel.UNLIMITED)

    /** Posted when a reload from the first page has finished (the pull-to-refresh spinner stops). */
    val refreshCompleted = MutableLiveData<Unit>()

    /** Whether a page is loading (the footer's loading row). */
    val state: MutableLiveData<Boolean> get() = liveData

    /** The search text; null lists every ignored user. */
    var query: String? = null

    var page = 0
    var hasMore = true

    init {
        updateList(true)
    }

    /** Searches the ignore list for [text] (null lists everyone): reloads from the first page. */
    @JvmName("setQueryCall")
    fun setQuery(text: String?) {
        query = text
        job?.cancel()
        updateList(true)
    }

    /** Runs [block] in this view model's scope (the list's row actions launch their jobs here). */
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) = launchScoped(context, block)

    /** Loads the next page (the list's scroll listener calls it near the end). */
    fun loadNextPage() = updateList(false)

    /** Publishes the loaded list again after it was changed in place. */
    fun refreshList() {
        visibleUsers.value = ignoredUsers.value?.toList()
    }

    /**
     * Loads the next page, or with [refresh] the first page again (replacing the list). A load
     * already running is left alone, except that [refresh] cancels it and reloads.
     */
    fun updateList(refresh: Boolean) {
        if (refresh) job?.cancel() else if (job?.isActive == true) return
        if (!refresh && !hasMore) return
        val user = authManager.authUser ?: return
        val next = if (refresh) 1 else page + 1
        job = launchWithLoading(Dispatchers.IO) {
            try {
                val result = apiClient.userApi.getIgnoredUsers(next, user.id, SourceResolver.defaultSource.siteId, query)
                val items = result?.first.orEmpty()
                hasMore = result?.second ?: false
                page = next
                val list = if (refresh) ArrayList(items) else ArrayList(ignoredUsers.value.orEmpty()).apply { addAll(items) }
                ignoredUsers.value = list.ifEmpty { null }
                refreshList()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (e is ApiException) toasts.send(e.toast)
                e.printStackTrace()
            } finally {
                if (refresh) refreshCompleted.postValue(Unit)
            }
        }
    }
}
