package app.main.events

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The settings' logout (launched by SettingsLambda kind 1 on the background dispatcher): ends the
 * session (AuthSession.logout clears the tokens, the saved user and calls onLogout) and drops the
 * loaded profile. The second argument is the decompiled continuation.
 */
class LogoutCoroutine(
    private val viewModel: SessionViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.authManager.logout()
        viewModel.userState.value = null
    }
}
