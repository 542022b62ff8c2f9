/*
 * Acts as a one-argument callback that casts its value to nullable text. When a token exists, it
 * launches IgnoreUserCoroutine for the user with that text; a non-String value fails the cast.
 */
package fragment

import kotlinx.coroutines.Dispatchers

class UserTextCallback(
    private val fragment: UserProfileFragment,
    private val userId: Long

) : (Any?) -> Unit{
    override fun invoke(value: Any?) {
        val text = value as String?
        val viewModel =fragment.viewModel
        if (viewModel.authManager.hasToken) {
            viewModel.launchWithProgress(viewModel.progress, Dispatchers.Default, IgnoreUserCoroutine(viewModel, userId, text, null))
        }

    }

}
