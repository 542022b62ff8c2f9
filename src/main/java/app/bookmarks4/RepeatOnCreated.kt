/*
 * Sends each folder list from the flow to the fragment's adapter through a mode-1 ListCollector,
 * collecting while the owner is at least CREATED.
 */
package app.bookmarks4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun repeatOnCreated(lifecycleOwner: LifecycleOwner, flow: Flow<List<FolderUi>?>, fragment: BookmarkFoldersFragment) {
    lifecycleOwner.repeatOnLifecycle(LifecycleState.CREATED) {
        flow.collect(ListCollector(this, fragment, 1))
    }
}
