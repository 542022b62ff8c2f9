package app.review

import androidx.lifecycle.LifecycleOwner
import app.debounce.StateFlow
import lifecycle.LifecycleState
import lifecycle.repeatOnLifecycle
import ru.zenvavo.client.model.review.ExtendedReview

/**
 * Restarts collection each time the owner reaches CREATED. Kind 1 binds the review.
 */
suspend fun observeReviewsJob(lifecycleOwner: LifecycleOwner, state: StateFlow<ExtendedReview?>, fragment: CommentsFragment) = lifecycleOwner.repeatOnLifecycle(LifecycleState.CREATED) { state.collect(ReviewStateCollector(this, fragment, 1)) }
