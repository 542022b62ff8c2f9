/*
 * Collects list events while the owner is at least CREATED, cancelling below that state, and
 * routes them through the collector's kind 0 branch for toasts and ignore updates.
 */
package app.review

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import events.ListEvent
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle

suspend fun observeReviewsCollectJob(lifecycleOwner: LifecycleOwner, events: Flow<ListEvent>, fragment: CommentsFragment) = lifecycleOwner.repeatOnLifecycle(LifecycleState.CREATED) { events.collect(ReviewStateCollector(this, fragment, 0)) }
