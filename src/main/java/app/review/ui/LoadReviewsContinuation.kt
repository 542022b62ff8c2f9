package app.review.ui

import api.SourceResolver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiException

suspend fun ReviewViewModel.register(handler: ReviewInvoker) {

        try {
            // A null reviewId throws here and is only logged below.
            remoteSource.mediaRemoteSource.executeAction(reviewId!!, SourceResolver.baseUrl, "reviews")

            // The handler runs on the main thread, and only after the fetch succeeds.
            withContext(Dispatchers.Main) { handler.invoke() }

        } catch (e: Throwable) {

            when (e) {
                is ApiException -> uploadChannel.send(e.toast)
            }

            e.printStackTrace()
        }
    }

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
