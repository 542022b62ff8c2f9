/*
 * Collects the state flow through CollectUiEventsJob while lifecycleOwner is at least CREATED,
 * cancels when it drops below that state, and returns only once the lifecycle is destroyed.
 */
package app.comments2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

class RepeatOnCreatedJob(private val lifecycleOwner: LifecycleOwner, private val flow: StateFlow<Any?>, private val owner: BookmarkFragment) {

    suspend operator fun invoke() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            CollectUiEventsJob(flow, owner).invoke(this)
        }
    }
}
