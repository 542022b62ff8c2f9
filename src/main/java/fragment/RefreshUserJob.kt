package fragment

import kotlinx.coroutines.CoroutineScope

/** The coroutine body that reloads the profile's user (see refreshUser), as the profile screen launches it. */
internal class RefreshUserCoroutine(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshUser()
}
