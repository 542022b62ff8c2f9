package app.friends

import androidx.lifecycle.viewModelScope
import app.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The confirmed friend action of the friends search list (friends.adapter.FriendActionListener's
 * dialogs), on the row of [userId]: kind 0 accepts the request (FriendDeleter with status 1 moves
 * the user from the incoming requests to the friends), kind 2 declines it (status 0), kind 3
 * withdraws the sent request (the delete of the friendship; the row leaves the outgoing requests),
 * any other kind removes the friend (FriendStatusUpdater). An API error is shown as its toast.
 */
class FriendActionCallback(
    private val host: SearchFragment,
    private val userId: Long,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val viewModel = host.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            when (kind) {
                0 -> FriendDeleter(viewModel, userId, 1).delete()
                2 -> FriendDeleter(viewModel, userId, 0).delete()
                3 -> try {
                    viewModel.api.get().deleteFriendship(userId)
                    FriendStatusUpdater.removeFriendFromSection(viewModel, userId, 3)
                } catch (e: Throwable) {
                    if (e is ApiException) {
                        viewModel.toast.send(e.toast)
                    }
                    e.printStackTrace()
                }
                else -> FriendStatusUpdater(viewModel, userId).update()
            }
        }
    }
}
