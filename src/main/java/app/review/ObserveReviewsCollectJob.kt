package app.review

import androidx.lifecycle.LifecycleOwner
import app.debounce.Flow
import events.ListEvent
import lifecycle.LifecycleState
import lifecycle.repeatOnLifecycle

/**
 * Kind 1 would cast events as reviews, so this must pass 0.
 */
suspend fun observeReviewsCollectJob(lifecycleOwner: LifecycleOwner, events: Flow<ListEvent>, fragment: CommentsFragment) = lifecycleOwner.repeatOnLifecycle(LifecycleState.CREATED) { events.collect(ReviewStateCollector(this, fragment, 0)) }
