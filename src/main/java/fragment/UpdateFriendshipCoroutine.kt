/*
 * Changes the relation type with a user through the default source and stores the returned
 * friendship in user state.
 */
package fragment

import api.SourceResolver
import exception.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun ProfileViewModel.updateFriendship(userId: Long, relationType: Int) {
    try {
        val friendship = source.userApi.updateFriendship(SourceResolver.defaultSource.source, userId, relationType)

        userState.update {
            it?.copy(
                    friendship = friendship
            )
        }
    } catch (e: Throwable) {
        // Rethrowing cancellation lets the coroutine stop; API error reasons also go to
        // stateStore.
        if (e is CancellationException) throw e
        if (e is ApiException) {
            stateStore.send(e.reason)
        }
        e.printStackTrace()
    }
}
