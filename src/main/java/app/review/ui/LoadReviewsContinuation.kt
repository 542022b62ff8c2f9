package app.review.ui

import api.SourceResolver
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
