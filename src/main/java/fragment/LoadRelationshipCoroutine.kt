/*
 * Fetches friendship and ignore status for a user from the default source, then merges both into
 * the profile's user state.
 */
package fragment

import api.SourceResolver
import kotlinx.coroutines.flow.update

internal suspend fun ProfileViewModel.loadRelationship(userId: Long) {
    try {
        val friendship = source.userApi.getFriendship(userId, SourceResolver.defaultSource.source)
        val ignore = source.userApi.getIgnore(userId, SourceResolver.defaultSource.source)

        userState.update {
            // When no user is loaded yet, the state stays null.
            it?.copy(
                    friendship = friendship,
                    ignore = ignore
            )
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
