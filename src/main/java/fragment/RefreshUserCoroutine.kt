/*
 * Reloads the profile user from the default source, then launches point loading and, for a
 * signed-in viewer of another profile, relationship loading under the loading state.
 */
package fragment

import api.SourceResolver
import kotlinx.coroutines.Dispatchers
import ui.base.BaseViewModel.Companion.launchScoped
import ui.base.BaseViewModel.Companion.launchWithLoading

internal suspend fun ProfileViewModel.refreshUser() {
    try {
        // If this throws, the old user state remains and nothing below runs.
        userState.value = source.userApi.getUser(user.id, SourceResolver.defaultSource.source)
        userState.value?.apply {
            launchScoped(Dispatchers.Default) {
                loadUserDetails(this@apply)
            }
        }

        if (authManager.hasToken && !isOwnProfile && userState.value != null) {
            launchWithLoading(loadingState, Dispatchers.Default) {
                loadRelationship(user.id)
            }
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
}
