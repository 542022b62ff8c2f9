package app.ignore

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.SourceResolver
import app.api.ApiException
import app.auth2.AuthSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.model.Toast
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped
import ui.ignore.IgnoredUser

/**
 * The signed-in user's ignore list, page by page. Callers edit [ignoredUsers] in place and then call
 * [refreshList], which publishes a copy to [visibleUsers].
 */
class ViewModelScope(
    val apiClient: ApiClient,
    val authManager: AuthSession
) : BaseViewModel() {

    /** Null until the first page has loaded (or when the list is empty). */
    val ignoredUsers = MutableStateFlow<List<IgnoredUser>?>(null)

    val visibleUsers = MutableStateFlow<List<IgnoredUser>>(emptyList())

    /** An entry whose ignore was lifted, sent before it leaves the list. */
    val removedItems = Channel<IgnoredUser>(Channel.UNLIMITED)

    val toasts = Channel<Toast>(Channel.UNLIMITED)

    /** Set after every load, so the pull-to-refresh spinner stops. */
    val refreshCompleted = MutableLiveData<Boolean>()

    /** The footer row's mode: true while more pages are to come. */
    val state = MutableLiveData<Boolean>()

    private var page = 1
    private var loadJob: Job? = null

    fun refreshList() {
        visibleUsers.value = ignoredUsers.value?.toList() ?: emptyList()
    }

    /** Loads the next page, or the first one again when [refresh] is set. */
    fun updateList(refresh: Boolean) {
        if (refresh) {
            loadJob?.cancel()
            page = 1
        } else if (loadJob?.isActive == true) {
            return
        }
        loadJob = launchScoped(Dispatchers.IO) {
            try {
                val userId = authManager.authUser?.id ?: return@launchScoped
                val result = apiClient.userApi.getIgnoredUsers(page, userId, SourceResolver.defaultSource.siteId, null)
                val users = result?.first.orEmpty()
                ignoredUsers.value = if (refresh) ArrayList(users) else ArrayList(ignoredUsers.value.orEmpty() + users)
                if (ignoredUsers.value!!.isEmpty()) ignoredUsers.value = null
                page++
                state.postValue(result?.second ?: false)
                refreshList()
            } catch (e: ApiException) {
                toasts.send(e.toast)
            } finally {
                refreshCompleted.postValue(true)
            }
        }
    }
}
