/*
 * Fetches an existing review, copies its hidden flag, status and rating into ReviewViewModel, then
 * publishes it on loadingFlow. Any failure, including a null reviewId or no matching key, is
 * swallowed, keeping earlier assignments.
 */
package app.review.ui

import app.review.status
import app.review.key
import api.SourceResolver
import app.detail.ReviewRating
import app.detail.ReviewStatus

suspend fun ReviewViewModel.title() {
        try {
            val remoteSource = remoteSource.reviewApi()

            val result = remoteSource.reviewExist(SourceResolver.baseUrl, reviewId!!)
            isRecommended = result.hidden

            reviewStatus = ReviewStatus.values().first { it.key == result.status.key }
            reviewRating = ReviewRating.values().first { it.key == result.platform.key }

            loadingFlow.value = result

        } catch (e: Throwable) {
            // Ошибки загрузки отзыва игнорируются
        }
    }
