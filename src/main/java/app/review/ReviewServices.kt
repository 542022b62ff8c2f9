package app.review

import api.SourceResolver
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.review.ExtendedReview

/** The review calls of the client, under the names the review screen uses. */
internal fun api.ApiClient.getMediaService(): ReviewMediaService = ReviewMediaService(this)

/** The review screen's calls: the review itself and the votes on it. */
internal class ReviewMediaService(private val client: api.ApiClient) {

    /** The review [reviewId] with its author, tags and images (= ReviewApi.fetchExtendedReview). */
    suspend fun getReview(reviewId: Long): ExtendedReview =
        client.reviewApi.fetchExtendedReview(reviewId, SourceResolver.defaultSource.key)

    /** Sends vote [value] for [type] [id] on site [token]; the votes after it (= MediaRemoteSource.vote). */
    suspend fun getVotes(value: Int, token: String, id: Long, type: String): VoteData =
        client.mediaRemoteSource.vote(value, id, token, type)!!
}
