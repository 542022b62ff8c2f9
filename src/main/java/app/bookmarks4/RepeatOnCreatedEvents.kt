/*
 * Passes each list event from the flow to the fragment's handleEvent through a mode-0
 * ListCollector, collecting while the owner is at least CREATED.
 */
package app.bookmarks4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle
import events.ListEvent
import kotlinx.coroutines.flow.Flow

suspend fun repeatOnCreatedEvents(lifecycleOwner: LifecycleOwner, flow: Flow<ListEvent?>, fragment: BookmarkFoldersFragment) {
    lifecycleOwner.repeatOnLifecycle(LifecycleState.CREATED) {
        flow.collect(ListCollector(this, fragment, 0))
    }
}
