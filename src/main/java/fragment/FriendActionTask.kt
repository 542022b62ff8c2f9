/*
 * Runs one friendship or ignore-list coroutine when called as a no-argument function, with the
 * action code choosing which one. UserMenuListener hands it to d_2.p0 with codes 0 and 1. Each
 * branch reads the fragment's viewModel and launches on Dispatchers.Default, passing the target
 * user id.
 */
package fragment

import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlinx.coroutines.Dispatchers

import app.ignore.IgnoreListFragment
import app.ignore.RemoveIgnoreCoroutine
import ui.base.BaseFragment

class FriendActionTask(
    private val fragment: BaseFragment<*>,
    private val userId : Long,
    private val action : Int
) : () -> Unit{
    override fun invoke() {
        // Codes 0, 1 and 2 require the fragment to be a UserProfileFragment, and any other code
        // requires an IgnoreListFragment; a mismatched fragment makes the cast throw
        // ClassCastException.
        when(action){
            0 -> {
                val fragment = fragment as UserProfileFragment
                val viewModel = fragment.viewModel
                viewModel.launchWithProgress(viewModel.progress, Dispatchers.Default, RemoveFriendCoroutine(viewModel, userId, null))
            }
            1 -> {
                val fragment = fragment as UserProfileFragment
                val viewModel = fragment.viewModel
                // Branches 1, 2 and the default launch only when hasToken is true; otherwise
                // invoke does nothing.
                if (viewModel.authManager.hasToken) {
                    viewModel.launchWithProgress(viewModel.progress, Dispatchers.Default, CancelFriendRequestCoroutine(viewModel, userId, null))
                }
            }
            2 -> {
                val fragment = fragment as UserProfileFragment
                val viewModel = fragment.viewModel
                if (viewModel.authManager.hasToken) {
                    viewModel.launchWithProgress(viewModel.progress, Dispatchers.Default, AcceptFriendRequestCoroutine(viewModel, userId, null))
                }
            }
            else -> {
                val fragment = fragment as IgnoreListFragment
                val viewModel = fragment.viewModel
                if (viewModel.authManager.hasToken) {
                    // Unlike the other branches, no progress value is passed here, because plain
                    // launch is used instead of launchWithProgress.
                    viewModel.launch(Dispatchers.Default, RemoveIgnoreCoroutine(viewModel, userId, null))
                }
            }

        }
    }
}
