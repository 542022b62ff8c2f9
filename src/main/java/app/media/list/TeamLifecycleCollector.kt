/*
 * Runs a TeamStateCollector over the given flow and fragment whenever the owner is at least
 * CREATED, cancelling it when the lifecycle drops below CREATED and restarting it on return.
 */
package app.media.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class TeamLifecycleCollector(
    private val context: LifecycleOwner,
    private val viewModel: Flow<*>,
    private val fragment: MediaListFragment,
) {
    suspend fun collect() {
        context.repeatOnLifecycle(Lifecycle.State.CREATED) {
            TeamStateCollector(viewModel, fragment).collect(this)
        }
    }
}
