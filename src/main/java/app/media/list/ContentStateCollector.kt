package app.media.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Shows the member strip (the team's first members) on the team page: collects [flow] into TeamUiCollector (0) while [owner] is at
 * least CREATED, restarting on each return.
 */
internal class ContentStateCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<*>,
    private val fragment: TeamMembersFragment,
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(TeamUiCollector(this, fragment, 0))
        }
    }
}
