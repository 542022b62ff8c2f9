package app.bookmarks.notes

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope

class StateCollector(
    private val flow: StateFlow<*>,
    private val owner: NotesBookmarkFragment
) {
    /**
     * This cast assumes the flow is a MutableStateFlow. The call suspends while items are delivered to a
     * ScreenCollector bound to this scope and owner.
     */
    suspend fun collect(scope: CoroutineScope) {
        (this.flow as MutableStateFlow<*>).collect(
            ScreenCollector(
                scope,
                this.owner,
                20
            )
        )
    }
}
