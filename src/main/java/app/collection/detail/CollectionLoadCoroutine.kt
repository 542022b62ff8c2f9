package app.collection.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiException

class CollectionLoadCoroutine(
    private val viewModel: CollectionViewModel,
    private val action: CollectionUpdateAction
) {
    suspend fun run() {
        // Only the request itself is guarded; the UI update runs outside of it
        val outcome = runCatching {
            val service = viewModel.remoteSource.mediaRemoteSource
            service.addFavorite(viewModel.collectionId, viewModel.sourceId, "collection")
        }
        // The action runs on the main thread with (subscribed, follower count).
        outcome.onSuccess { result ->
            withContext(Dispatchers.Main) { action(Pair(result.first, result.third)) }
        }
        // Every failure of the request is printed; only an ApiException also sends its toast to
        // the events channel.
        outcome.exceptionOrNull()?.let { t ->
            if (t is ApiException) {
                viewModel.events.send(t.toast)
            }
            t.printStackTrace()
        }
    }
}
