/*
 * Deletes the friendship with a user and, on success, resets the stored friendship to an empty,
 * all-false value; errors are swallowed.
 */
package fragment

import kotlinx.coroutines.flow.update
import ru.zenvavo.client.model.user.Friendship

internal suspend fun ProfileViewModel.removeFriendship(userId: Long) {
    try {
        source.friendshipApi.deleteFriendship(userId)
        userState.update {
            it?.copy(
                    friendship = Friendship(null, null, false, false, false)
            )
        }
    } catch (e: Throwable) {
        // Ignore error
    }
}
