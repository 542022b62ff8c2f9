package app.review

import kotlinx.coroutines.CoroutineScope
import ru.zenvavo.client.model.VoteData

/**
 * Sends the review vote [value] (1 up, 0 down) and hands the votes after it to [callback] on the
 * main thread (ReviewViewModel.loadVotes).
 */
class VoteRequestLambda(
    private val viewModel: ReviewViewModel,
    private val value: Int,
    private val callback: (VoteData) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadVotes(value, callback)
    }
}
