/*
 * Collects the comment list while the owner is at least CREATED, restarting on each return to that
 * state, and passes every list to the collector's adapter branch.
 */
package app.review

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle
import ui.comments.CommentItem

suspend fun observeMessagesCollectJob(lifecycleOwner: LifecycleOwner, items: StateFlow<List<CommentItem>>, fragment: CommentsFragment) = lifecycleOwner.repeatOnLifecycle(LifecycleState.CREATED) { items.collect(ReviewStateCollector(this, fragment, 2)) }
