/*
 * Holds the similar-media list for one Media taken from saved state and fetches it once when
 * created. The flow starts with a single CoverState placeholder. Relations sorted by id replace it
 * only when the fetch returns a non-null list. Toasts go through eventChannel for the UI.
 */
package app.ui.actions

import api.ApiClient
import app.auth2.AuthSession
import app.filters.CoverState
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.media.data.Media
import ui.base.BaseViewModel

class SimilarMediaViewModel(
    val remoteSource: ApiClient,
    val authManager: AuthSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    val similarMedia = MutableStateFlow<List<Any>>(listOf(CoverState))

    /**
     * The !! throws when saved state has no "media" entry, so the screen must be opened with one.
     */
    val media = savedStateHandle.get<Media>("media")!!

    val eventChannel = Channel<Toast>(Channel.BUFFERED)

    init {
        launchWithLoading(Dispatchers.Main) {
            val list = remoteSource.getFranchiseService()
                .fetchRelations(media.slugUrl, media.model, "similar")
            if (list != null) similarMedia.value = list.sortedBy { it.id }
        }
    }
}
