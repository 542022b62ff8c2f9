/*
 * Sends a friendship status update for one user, then moves that user in the local lists. The user
 * always leaves section 2, and when the new status is 1 the user is added to section 1, marked
 * checked and pinned. Failures are caught; only an ApiException produces a toast, and every
 * failure is printed.
 */
package app.friends

import app.api.ApiException
import api.SourceResolver
import friends.adapter.FriendItem

class FriendDeleter(
    private val viewModel: TabsPresenter,
    private val friendId: Long,
    private val type: Int
) {
    suspend fun delete() {
        try {
            val api = viewModel.api.get()
            api.updateFriendship(
                apiKey = SourceResolver.defaultSource.siteId,
                targetId = friendId,
                status = type
            )
            val section = viewModel.sections[2]
            // If the user is not in section 2, indexOfFirst gives -1, getOrNull returns null, and
            // neither section is changed or republished.
            section?.items?.value?.let { users ->
                users.indexOfFirst { it.userId == friendId }
                    .let { index ->
                        users.getOrNull(index)?.let { user ->
                            (users as? ArrayList<FriendItem>)?.removeAt(index)
                            // The list is changed in place, which the flow does not emit, so
                            // publishItems is what rebuilds the visible rows.
                            viewModel.sections[2]?.publishItems()
                            if (type == 1) {
                                val section = viewModel.sections[1]
                                // An empty first page left no list: the friend starts one.
                                (section?.items?.value ?: ArrayList<FriendItem>().also { section?.items?.value = it }).let { users ->
                                    user.checked = 1
                                    user.pinned = true
                                    (users as? ArrayList<FriendItem>)?.add(user)
                                }
                                viewModel.sections[1]?.publishItems()
                            }
                        }
                    }
            }
        } catch (e: Throwable) {
            if (e is ApiException)
                viewModel.toast.send(e.toast)
            e.printStackTrace()
        }
    }
}
