package app.collection.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into a [CollectionContentCollector] while [owner] is at least created.
 */
internal suspend fun collectWhileCreated(owner: LifecycleOwner, flow: Flow<*>, screen: CollectionFragment): Unit {
    // Collection stops when the owner falls below CREATED and restarts with a fresh collector if
    // it returns to CREATED.
    owner.repeatOnLifecycle(state = Lifecycle.State.CREATED) {
        val collector: CollectionContentCollector = CollectionContentCollector(this, screen, 0)
        flow.collect(collector)
    }
}
