package app.review.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The background job of the review editor's [ReviewInvoker] kind 0: loads the review being edited
 * (ReviewViewModel.register), then runs [handler] on the main thread.
 */
class LoadReviewsContinuation(
    private val viewModel: ReviewViewModel,
    private val handler: ReviewInvoker,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.register(handler)
    }
}
