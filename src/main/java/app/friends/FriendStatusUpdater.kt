/*
 * Deletes the friendship with one user through the API, then drops that user from a local section.
 * The user is removed from section 1 when the presenter's user is the signed-in one, and from
 * section 4 otherwise. Errors are caught, shown as a toast when they are ApiExceptions, and
 * printed.
 */
package app.friends

import app.api.ApiException
import friends.adapter.FriendItem

class FriendStatusUpdater(
    private val viewModel: TabsPresenter,
    private val friendId: Long
) {
    suspend fun update() {
        try {
            val api = viewModel.api.get()
            api.deleteFriendship(
                targetId = friendId
            )
            if (viewModel.authManager.user != null && viewModel.user.id == viewModel.authManager.user?.id)
                removeFriendFromSection(viewModel, friendId, 1)
            else removeFriendFromSection(viewModel, friendId, 4)
        } catch (e: Throwable) {
            if (e is ApiException)
                viewModel.toast.send(e.toast)
            e.printStackTrace()
        }
    }

    companion object {
        fun removeFriendFromSection(
            viewModel: TabsPresenter,
            userId: Long,
            type: Int
        ) {
            viewModel.sections[type]?.items?.value?.let { users ->
                val index = users.indexOfFirst { it.userId == userId }
                if (index >= 0) (users as? ArrayList<FriendItem>)?.removeAt(index)
            }
            // This runs even when the user was not found or the section has no list, so the
            // visible rows are rebuilt in every case.
            viewModel.sections[type]?.publishItems()
        }
    }
}
