package app.notifications

import databinding.FoldersBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.client.data.model.bookmark.Folder

// Coroutine body that redraws the folder check boxes whenever the folder list changes.
class CollectLambda(
    val flow: StateFlow<List<Folder>?>,
    val fragment: SettingsFragment,
    val binding: FoldersBinding
) {

    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        // Collecting a StateFlow never completes, so this suspends until the coroutine is
        // cancelled. Kind 0 selects the folder check box rebuild.
        flow.collect(ReaderCollector(coroutineScope, fragment, binding, 0))
    }
}
