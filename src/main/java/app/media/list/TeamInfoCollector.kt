package app.media.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows the team's details (description, links, stats) on the team page: collects [flow] through TertiaryTeamCollector while
 * [owner] is at least CREATED, restarting on each return.
 */
internal class TeamInfoCollector(
    private val owner: LifecycleOwner,
    private val flow: StateFlow<*>,
    private val fragment: TeamMembersFragment,
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED, TertiaryTeamCollector(flow, fragment))
    }
}
