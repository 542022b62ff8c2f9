package usersettings

import api.SourceResolver
import app.notifications.NotificationSettings
import app.notifications.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends [settings] to the server as the signed-in user's notification settings and publishes them
 * in the view model. [successMessage] is the text the screen gives for a saved set. The last
 * argument is the decompiled continuation.
 */
class SaveSettingsTask(
    private val viewModel: SettingsViewModel,
    private val settings: NotificationSettings,
    val successMessage: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userId = viewModel.authManager.authUser?.id ?: return
        viewModel.remoteSource.notificationApi.updateUserNotificationSettings(SourceResolver.defaultSource.siteId, userId, settings)
        viewModel.settings.value = settings
    }
}
