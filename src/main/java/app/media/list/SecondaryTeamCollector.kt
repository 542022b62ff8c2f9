/*
 * Collects the flow into a TeamUiCollector with id 1, so every emitted value must be a Toast shown
 * on the fragment.
 */
package app.media.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SecondaryTeamCollector(private val id: Flow<*>, private val host: TeamMembersFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        id.collect(TeamUiCollector(scope, host, 1))
    }
}
