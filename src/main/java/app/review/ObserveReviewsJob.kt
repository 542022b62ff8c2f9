/*
 * Collects the current review while the owner is at least CREATED and rebinds the header views
 * through the collector's kind 1 branch, where a null review leaves the views unchanged.
 */
package app.review

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle
import ru.zenvavo.client.model.review.ExtendedReview

suspend fun observeReviewsJob(lifecycleOwner: LifecycleOwner, state: StateFlow<ExtendedReview?>, fragment: CommentsFragment) = lifecycleOwner.repeatOnLifecycle(LifecycleState.CREATED) { state.collect(ReviewStateCollector(this, fragment, 1)) }
