/*
 * Sends a vote on an article to the media service as type "articles", then hands the returned
 * VoteData to the callback. A ToastException's message goes to the view model's events channel.
 */
package app.article

import kotlinx.coroutines.CoroutineScope
import api.ApiSettings
import errors.ToastException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.VoteData

class SendVoteJob(
    private val viewModel: ArticleViewModel,
    private val articleId: Long,
    private val documentId: Int,
    private val callback: (VoteData) -> Unit,
) {
    suspend operator fun invoke() {
        runCatching {
            val voteData = viewModel.remoteSource
                .getMediaService()
                .sendVote(documentId, articleId, ApiSettings.defaultSource, "articles")

            // Dispatchers.Main runs the callback on the main thread, where it can update views.
            withContext(Dispatchers.Main, VoteSubmitAction(callback, voteData, null) as suspend CoroutineScope.() -> Unit)
        }.onFailure { t ->
            if (t is ToastException) viewModel.events.send(t.resource)
            t.printStackTrace()
        }
    }
}
