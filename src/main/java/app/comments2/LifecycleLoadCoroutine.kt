/*
 * Collects the flow into a kind 0 ChapterFlowCollector while the owner is at least CREATED, so
 * branch updates stop below that state and restart when it returns.
 */
package app.comments2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

suspend fun loadChaptersOnLifecycle(
    activity: androidx.lifecycle.LifecycleOwner,
    flow: StateFlow<*>,
    owner: ChapterListFragment,
) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect(ChapterFlowCollector(owner, 0))
    }
}
