/*
 * Collects saved reviews with ReviewFlowCollector in mode 0, which broadcasts each review and then
 * navigates to it.
 */
package app.review.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.review.ExtendedReview

suspend fun CriteriaFragment.bindReviews(scope: CoroutineScope, flow: Flow<ExtendedReview>) {
    flow.collect(ReviewFlowCollector(scope, this, 0))
}
