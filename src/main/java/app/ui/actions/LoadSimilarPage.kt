/*
 * Sends a "similar" vote for a content id against the view model's media and runs onLoaded with
 * the result on the main thread. Any failure is caught and logged, and API errors are also queued
 * as a toast.
 */
package app.ui.actions

import app.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.VoteData

suspend fun loadSimilarPage(
    viewModel: SimilarMediaViewModel,
    content: Long,
    status: Int,
    onLoaded: VoteData?.() -> Unit,
) {
    try {
        val userService = viewModel.remoteSource.mediaRemoteSource
        val data = userService.sendVote(status, content, viewModel.media.sourceId, "similar")
        withContext(Dispatchers.Main) {
            onLoaded(data)
        }
    } catch (e: Throwable) {
        if (e is ApiException) {
            // send suspends if the channel's buffer is full.
            viewModel.eventChannel.send(e.toast)
        }
        e.printStackTrace()
    }
}
