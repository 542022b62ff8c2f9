package app.media.list

import kotlinx.coroutines.CoroutineScope

/** The subscribe button's action as a launchable block: adds the team to the favourites (FetchTeamTask). */
internal class LoadTeamTask(
    private val viewModel: TeamViewModel,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FetchTeamTask(viewModel).run()
    }
}
