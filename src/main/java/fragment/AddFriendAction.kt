/*
 * Sends a friendship update for userId on the default source's site and stores the returned
 * friendship in the profile's user state. Every failure is caught and printed, and only an
 * ApiException's error also reaches the view model's state store.
 */
package fragment

import api.SourceResolver
import app.network.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class AddFriendAction(private val viewModel: ProfileViewModel, private val userId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var error: Throwable? = null
        try {
            val friendship = viewModel.source.friendshipApi.updateFriendship(SourceResolver.defaultSource.siteId, userId, 1)
            viewModel.userState.update { it?.copy(friendship = friendship) }
        } catch (e: Throwable) {
            error = e
        }
        if (error == null) return
        if (error is ApiException) {
            viewModel.stateStore.send(error.error)
        }
        error.printStackTrace()
    }
}
