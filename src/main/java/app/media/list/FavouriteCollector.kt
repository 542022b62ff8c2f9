package app.media.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Shows the team's favourite state (the subscribe button) on the team page: collects [flow] into TeamUiCollector (3) while [owner] is at
 * least CREATED, restarting on each return.
 */
internal class FavouriteCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<*>,
    private val fragment: TeamMembersFragment,
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(TeamUiCollector(this, fragment, 3))
        }
    }
}
