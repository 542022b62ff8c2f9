package app.friends

import androidx.lifecycle.viewModelScope
import api.SourceResolver
import app.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The confirmed friend action of the friends search list (friends.adapter.FriendActionListener's
 * dialogs): kind 0 accepts [userId]'s request (friendship status 1, as the profile's
 * AddFriendAction sends), kinds 1 and 2 remove the friend, kind 3 withdraws the sent request (both
 * the delete of the friendship, as the profile's RemoveFriend/CancelFriendRequest do). Then the
 * pages reload (refreshEvent, observed by every ResultsFragment); an API error is shown as its toast.
 */
class FriendActionCallback(
    private val host: SearchFragment,
    private val userId: Long,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val viewModel = host.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                val api = viewModel.api.get()
                when (kind) {
                    0 -> api.updateFriendship(SourceResolver.defaultSource.siteId, userId, 1)
                    else -> api.deleteFriendship(userId)
                }
                viewModel.refreshEvent.postValue(Unit)
            } catch (e: Throwable) {
                if (e is ApiException) {
                    viewModel.toast.send(e.toast)
                }
                e.printStackTrace()
            }
        }
    }
}
