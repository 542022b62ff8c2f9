package fragment

import kotlinx.coroutines.CoroutineScope

/*
 * The profile's friend and ignore actions as the menus launch them (the last constructor argument
 * is the decompiled continuation, unused).
 */

/** Removes [userId] from the friends. */
internal class RemoveFriendCoroutine(private val viewModel: ProfileViewModel, private val userId: Long, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.removeFriendship(userId)
}

/** Withdraws the friend request sent to [userId]. */
internal class CancelFriendRequestCoroutine(private val viewModel: ProfileViewModel, private val userId: Long, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.removeFriendship(userId)
}

/** Accepts [userId]'s friend request (friendship status 1). */
internal class AcceptFriendRequestCoroutine(private val viewModel: ProfileViewModel, private val userId: Long, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = AddFriendAction(viewModel, userId).invoke(scope)
}

/** Sets the friendship with [userId] to [relationType]. */
internal class UpdateFriendshipCoroutine(private val viewModel: ProfileViewModel, private val userId: Long, private val relationType: Int, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateFriendship(userId, relationType)
}

/** Adds [userId] to the ignore list with the note [text]. */
internal class IgnoreUserCoroutine(private val viewModel: ProfileViewModel, private val userId: Long, private val text: String?, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = IgnoreUserAction(viewModel, userId, text.orEmpty()).invoke(scope)
}
