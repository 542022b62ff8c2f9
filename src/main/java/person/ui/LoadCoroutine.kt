package person.ui

import kotlinx.coroutines.CoroutineScope

/** The person page's (re)load as a launchable block: the person, then the first page of its titles (ReloadLambda). */
internal class LoadCoroutine(
    private val viewModel: PersonViewModel,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReloadLambda(viewModel).reload()
    }
}
