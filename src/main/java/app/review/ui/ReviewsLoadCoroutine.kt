/*
 * Collects the review state with ReviewFlowCollector in mode 2, filling the edit form on each
 * non-null value.
 */
package app.review.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.client.model.review.ExtendedReview

suspend fun CriteriaFragment.loadReviews(scope: CoroutineScope, flow: StateFlow<ExtendedReview?>) {
    flow.collect(ReviewFlowCollector(scope, this, 2))
}
