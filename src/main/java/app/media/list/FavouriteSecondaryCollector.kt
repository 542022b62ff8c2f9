/*
 * Keeps SecondaryTeamCollector collecting the given flow while the lifecycle owner is at least
 * CREATED, and cancels that collection whenever the owner drops below this state.
 */
package app.media.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FavouriteSecondaryCollector(private val contentClickListener: LifecycleOwner, private val favouriteHandler: Flow<*>, private val teamCollector: TeamMembersFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        contentClickListener.repeatOnLifecycle(Lifecycle.State.CREATED, SecondaryTeamCollector(favouriteHandler, teamCollector))
    }
}
