/*
 * Collects list events while the owner is at least CREATED, restarting on each re-entry, and hands
 * each event to FlowEventCollector's event branch (kind 0).
 */
package app.bookmarks3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import events.ListEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun repeatOnCreatedCoroutine(
    fragment: LifecycleOwner,
    eventFlow: Flow<ListEvent>,
    fragment2: BookmarkFoldersFragment,
) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        eventFlow.collect(FlowEventCollector(this, fragment2, 0))
    }
}
