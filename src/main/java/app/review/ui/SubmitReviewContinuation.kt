/*
 * Saves a review through the review API with the editor's title, content, attachments and criteria
 * pairs. It also passes the type, status, rating, media, recommendation flag and review id held by
 * ReviewViewModel, then sends the server response to progressChannel. SubmitReviewContinuation
 * turns the criteria grid rows into name and value pairs before calling submitReview.
 */
package app.review.ui

import api.SourceResolver
import network.ApiException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import app.auth2.AuthSession
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.StringPair

suspend fun ReviewViewModel.submitReview(
        title: String,
        content: JSONObject,
        tags: ArrayList<AttachmentData>,
        guides: List<StringPair>
    ) {

        try {
            val remoteSource = remoteSource.reviewApi()

            // reviewId is passed as it is and may be null here, whereas the loading path requires
            // it.
            val response = remoteSource.saveReview(
                SourceResolver.baseUrl,
                title,
                reviewType.key,
                reviewStatus.key,
                media.timestamp,
                media.model,
                reviewRating.key,
                content,
                tags,
                guides,
                isRecommended,
                authManager.profile,
                reviewId
            )

            progressChannel.send(response)

        } catch (e: Throwable) {

            // Rethrown first so the catch-all does not swallow coroutine cancellation.
            if (e is CancellationException) throw e

            // API errors show their toast through uploadChannel; all other errors are only
            // printed.
            if (e is ApiException)
                uploadChannel.send(e.toast)

            e.printStackTrace()
        }
    }

/** The signed-in user the review is saved as (AuthSession.user). */
private val AuthSession.profile get() = user

/**
 * The save button's run of [submitReview]: [title], the editor's [content], its [attachments] and
 * the criteria rows ([questions], the ReviewDetailRow children of the criteria grid) as (name,
 * value) pairs.
 */
class SubmitReviewContinuation(
    private val viewModel: ReviewViewModel,
    private val title: String,
    private val content: JSONObject?,
    private val attachments: ArrayList<AttachmentData>,
    private val questions: Iterable<Any?>,
    continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Items that are not ReviewDetailRow are dropped, and a null title becomes an empty name.
        val guides = questions.filterIsInstance<ReviewDetailRow>().map { StringPair(it.title ?: "", it.value) }.toList()
        // content must be non-null; a null fails here, outside submitReview's catch.
        viewModel.submitReview(title, content!!, attachments, guides)
    }
}
