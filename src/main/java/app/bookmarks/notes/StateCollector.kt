package app.bookmarks.notes

import X6.K_2
import X6.W_2
import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope

class StateCollector(
    private val flow: K_2,
    private val owner: NotesBookmarkFragment
) {
    /**
     * This cast assumes the flow is a W_2. The call suspends while items are delivered to a
     * ScreenCollector bound to this scope and owner.
     */
    suspend fun collect(scope: CoroutineScope) {
        (this.flow as W_2).b(
            ScreenCollector(
                scope,
                this.owner,
                20
            )
        )
    }
}
