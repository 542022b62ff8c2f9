package app.media.list

import kotlinx.coroutines.CoroutineScope

/** The team page's (re)load as a launchable block: the same work as the first load (TeamInitJob). */
internal class LoadTeamTask(
    private val viewModel: TeamViewModel,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TeamInitJob(viewModel).run()
    }
}
