package app.main.coroutines

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.sources.DataCache
import ui.base.BaseViewModel

/**
 * The content-filter screen: which sources and filters are hidden, kept in the app preferences.
 */
class ContentFilterViewModel(
    val apiClient: ApiClient,
    val authSession: AuthSession,
    val dataCache: DataCache
) : BaseViewModel() {
    val preferences: AppPreferences = authSession.prefs

    /** True while the filters are being saved. */
    val loadingState = MutableLiveData<Boolean>()
}
