package app.review

import api.SourceResolver
import app.error.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import ru.zenvavo.client.model.VoteData

/**
 * Requests vote data for the current review and passes it to [collector] on the main thread.
 */
suspend fun ReviewViewModel.loadVotes(page: Int, collector: (VoteData) -> Unit) {
    // Any failure here, including a review that has not loaded yet, is caught below.
    try {
        val source = SourceResolver.defaultSource.name
        val votes = remoteSource.getMediaService().getVotes(page, source, reviewState.value!!.id, "review")

        // Switch to main thread
        kotlinx.coroutines.withContext(Dispatchers.Main) {
            collector(votes)
        }
    } catch (ex: Throwable) {
        if (ex is CancellationException) throw ex
        // Cancellation is passed on; only API errors reach stateStore; all other failures are just printed.
        if (ex is ApiException) {
            stateStore.send(ex.error)
        }
        ex.printStackTrace()
    }
}
