package app.notifications

import api.ApiClient
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.sources.DataCache
import ui.base.BaseViewModel

/**
 * The notification settings screen's view model.
 */
class NotificationsRepository(
    val authSession: AuthSession,
    val apiClient: ApiClient,
    val dataCache: DataCache,
    val preferences: AppPreferences
) : BaseViewModel()
