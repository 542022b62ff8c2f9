/*
 * Collects the state flow into a TeamUiCollector with id 2, so each non-null TeamExtended emission
 * rebinds the team header, links and stats.
 */
package app.media.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class TertiaryTeamCollector(private val teamCollector: StateFlow<*>, private val recyclerViewer: TeamMembersFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        teamCollector.collect(TeamUiCollector(scope, recyclerViewer, 2))
    }
}
