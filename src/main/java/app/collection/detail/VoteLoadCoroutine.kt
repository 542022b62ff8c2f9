/*
 * Sends a vote request for one page of the loaded collection and hands the result to the callback
 * on the main thread; any failure is caught, and API errors also go out as a toast.
 */
package app.collection.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiException
import ru.zenvavo.client.model.VoteData

class VoteLoadCoroutine(
    private val viewModel: CollectionViewModel,
    private val page: Int,
    private val onResult: (VoteData) -> Unit
) {
    suspend fun run() {
        try {
            val service = viewModel.remoteSource.mediaRemoteSource
            // Needs the init fetch to have finished; a null state throws here and ends up in the
            // catch.
            val collection = viewModel.collectionState.value!!
            val result = service.sendVote(page, collection.id, viewModel.sourceId, "collection")
            withContext(Dispatchers.Main) { onResult(result) }
        } catch (t: Throwable) {
            if (t is ApiException) {
                viewModel.events.send(t.toast)
            }
            t.printStackTrace()
        }
    }
}
