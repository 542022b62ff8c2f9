/*
 * Runs as a deferred no-argument action: when the view model has a token it launches
 * UpdateFriendshipCoroutine for the user and flag, passing the view model's progress, and
 * otherwise it does nothing.
 */
package fragment

import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlinx.coroutines.Dispatchers

class FriendStateAction(
    private val fragment: UserProfileFragment,
    private val userId: Long,
    private val flag: Int
) : () -> Unit{
    override fun invoke() {
        val viewModel = fragment.viewModel
        if (viewModel.authManager.hasToken) {
            viewModel.launchWithProgress(viewModel.progress, Dispatchers.Default, UpdateFriendshipCoroutine(viewModel, userId, flag, null))
        }
    }
}
