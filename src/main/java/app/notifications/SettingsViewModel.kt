package app.notifications

import api.ApiClient
import api.SourceResolver
import app.auth2.AppPreferences
import app.auth2.AuthSession
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped as launchInScope
import ui.base.BaseViewModel.Companion.launchWithLoading

/**
 * View model of the notification settings screen ([SettingsFragment]): loads the user's settings
 * from /user/settings/notifications and sends them back when the screen saves them.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    val remoteSource: ApiClient,
    val authManager: AuthSession,
    val preferences: AppPreferences,
) : BaseViewModel() {

    /** The loaded settings; null until the first load succeeds. */
    val settings = MutableStateFlow<NotificationSettings?>(null)

    /** The state a refetch (ClickActionListener kind 1) needs: the loaded settings. */
    val filterState: StateFlow<NotificationSettings?>
        get() = settings

    init {
        load()
    }

    /** Runs [block] in viewModelScope (the screen's click handlers launch through this). */
    fun launchScoped(block: suspend CoroutineScope.() -> Unit): Job = launchInScope(block = block)

    /** Loads the settings again, with the loading flag (liveData) set meanwhile. */
    fun load() =
        launchWithLoading(Dispatchers.IO) {
            settings.value = remoteSource.notificationApi.getNotificationSettings(SourceResolver.defaultSource.siteId)
        }

    /** Sends [value] to the server as the user's settings and publishes it. */
    fun save(value: NotificationSettings) =
        launchWithLoading(Dispatchers.IO) {
            val userId = authManager.authUser?.id ?: return@launchWithLoading
            remoteSource.notificationApi.updateUserNotificationSettings(SourceResolver.defaultSource.siteId, userId, value)
            settings.value = value
        }
}
