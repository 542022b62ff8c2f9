/*
 * Collects the state flow into a TeamUiCollector with id 0, so each emitted list refills the
 * members recycler.
 */
package app.media.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class PrimaryTeamCollector(private val id: StateFlow<*>, private val host: TeamMembersFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        id.collect(TeamUiCollector(scope, host, 0))
    }
}
