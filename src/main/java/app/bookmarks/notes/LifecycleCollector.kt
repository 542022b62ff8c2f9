/*
 * Runs a fresh StateCollector over the flow for the notes fragment each time the lifecycle owner
 * reaches CREATED, and cancels it when the owner falls below that state.
 */
package app.bookmarks.notes

import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(
    private val fragment: LifecycleOwner,
    private val flow: StateFlow<*>,
    private val owner: NotesBookmarkFragment
) {
    suspend fun collect() {
        this.fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            StateCollector(
                this@LifecycleCollector.flow,
                this@LifecycleCollector.owner
            ).collect(this)
        }
    }
}
