/*
 * Keeps PrimaryTeamCollector collecting the given state flow while the lifecycle owner is at least
 * CREATED, and cancels that collection whenever the owner drops below this state.
 */
package app.media.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class FavouriteLaunchCollector(private val recyclerViewer: LifecycleOwner, private val favouriteHandler: StateFlow<*>, private val teamCollector: TeamMembersFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        recyclerViewer.repeatOnLifecycle(Lifecycle.State.CREATED, PrimaryTeamCollector(favouriteHandler, teamCollector))
    }
}
