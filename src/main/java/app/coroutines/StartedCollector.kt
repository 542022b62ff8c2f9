package app.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Launched inside the view lifecycle scope in [SortListFragment]. Runs the
 * collection of the tab's flow while [activity] is at least CREATED.
 */
class StartedCollector(
    private val activity: LifecycleOwner,
    private val flow: Flow<*>,
    private val owner: SortListFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle suspends until the owner is destroyed. It cancels the collector
        // whenever the owner drops below CREATED and starts it again each time CREATED is reached.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) { NotificationsFetchJob(flow, owner)(this) }
    }
}
