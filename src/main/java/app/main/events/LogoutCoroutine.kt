package app.main.events

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The settings' logout (launched by SettingsLambda kind 1 on the background dispatcher): tells the
 * server (ConnectionCheck), then clears the user's data and ends the session (ClearDatabaseJob; the
 * session's onLogout restarts the screens). The second argument is the decompiled continuation.
 */
class LogoutCoroutine(
    private val viewModel: SessionViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConnectionCheck(viewModel)()
    }
}
