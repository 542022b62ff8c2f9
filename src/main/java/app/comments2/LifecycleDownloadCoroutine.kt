/*
 * Collects the flow into a kind 1 ChapterFlowCollector while the owner is at least CREATED, and
 * restarts collection each time it comes back to that state.
 */
package app.comments2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

suspend fun loadDownloadsOnLifecycle(
    activity: androidx.lifecycle.LifecycleOwner,
    flow: StateFlow<*>,
    owner: ChapterListFragment,
) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect(ChapterFlowCollector(owner, 1))
    }
}
