/*
 * Holds the state of a collection detail screen. The collection id and source come from the saved
 * state, and init starts one background fetch that fills collectionState. reload then fetches vote
 * data for a page and reports it through a callback. API failures in the helpers go out as toasts
 * through the events channel.
 */
package app.collection.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import api.ApiClient
import api.SourceResolver
import app.auth2.AuthSession
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.ui.collections.data.model.ExtendedCollection
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchWithLoading as launchJob

class CollectionViewModel(
    val remoteSource: ApiClient,
    val authManager: AuthSession,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Throws if the saved state has no collectionId; any Number type is accepted and widened to
     * Long.
     */
    val collectionId = savedStateHandle.get<Number>("collectionId")!!.toLong()
    // "0" or an empty value means no explicit source was passed
    val sourceId: String = savedStateHandle.get<String>("sourceId")
        ?.takeIf { it != "0" && it.isNotEmpty() }
        ?: SourceResolver.defaultSource.id

    val events = Channel<Toast>(Channel.BUFFERED)

    val collectionState = MutableStateFlow<ExtendedCollection?>(null)

    val isInitiaState = MutableLiveData(false)
    val isInitialLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)

    private var jobLoadPage: Job? = null
    private var pendingJob: Job? = null

    /** The running follow toggle (a click starts one only when none runs). */
    var followJob: Job? = null

    /** The first fetch of the collection, started by init. */
    private var loadJob: Job? = null

    init {
        loadJob?.cancel()
        loadJob = launchJob(Dispatchers.IO) {
            CollectionStateUpdater(this@CollectionViewModel).run()
        }
    }

    fun reload(page: Int, onResult: (VoteData) -> Unit) {
        // Cancels the previous page load first, so a new request replaces a running one; page 0
        // drives isInitialLoading and any other page drives isRefreshing.
        jobLoadPage?.cancel()
        jobLoadPage = launchWithLoading(
            if (page == 0) isInitialLoading else isRefreshing,
            Dispatchers.IO
        ) {
            VoteLoadCoroutine(this@CollectionViewModel, page, onResult).run()
        }
    }
}
