/*
 * Collects the folder list while the owner is at least CREATED, restarting when it re-enters that
 * state, and passes each list to FlowEventCollector's folder branch.
 */
package app.bookmarks3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.client.data.model.bookmark.Folder

internal suspend fun foldersRepeatCoroutine(
    fragment: LifecycleOwner,
    foldersFlow: StateFlow<List<Folder>>,
    fragment2: BookmarkFoldersFragment,
) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        foldersFlow.collect(FlowEventCollector(this, fragment2, 1))
    }
}
