/*
 * Holds the signed-in user's session state for the main screen: four tab routes built up front,
 * the user and stats flows, and several loading flags. Construction loads the profile from the API
 * on the IO dispatcher, then starts a sync. refreshUser later refetches the user by id, rebuilds
 * the stored AuthUser and publishes the user and stats. The shared stored user is
 * authManager.authUser, which both loadUserProfile and refreshUser overwrite, and launchSync never
 * starts a second sync while its last job is active.
 */
package app.main.events

import api.ApiClient
import api.SourceResolver
import api.errors.ApiException
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.files.StorageDirs
import app.media.continuation.FolderCache
import app.sources.DataCache
import androidx.lifecycle.MutableLiveData
import app.tabs.TabScreens
import fragment.UserStats as LibUserStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.client.model.user.AuthUser
import ru.zenvavo.client.model.user.LibUserExtended
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchWithLoading
import java.util.TreeMap

class SessionViewModel(
    val prefs: AppPreferences,
    storageManager: StorageDirs,
    val authManager: AuthSession,
    val appManager: UpdateChecker,
    val dataCache: DataCache,
    val ownFoldersRepository: FolderCache,
    val database: LibDatabase,
    val api: ApiClient,
) : BaseViewModel() {
    /**
     * Keys are the tab names filled in by init; a TreeMap keeps them sorted by key, not by
     * insertion order.
     */
    val routes = TreeMap<String, Any>()

    val userState = MutableStateFlow<LibUserExtended?>(null)

    /**
     * Only refreshUser writes this, and pointsState hands it out typed as a read-only StateFlow.
     */
    private val statsState = MutableStateFlow<LibUserStats?>(null)
    val pointsState: StateFlow<LibUserStats?> get() = statsState
    val loadingFlow = MutableLiveData<Boolean>()
    val messageFlow = MutableLiveData<Boolean>()
    val isBusy = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val isSyncing = MutableLiveData(false)
    val isVisible = MutableLiveData(true)

    /**
     * Read once, at construction, from dataCache.timelineKey; tabState returns this same flow.
     */
    private val dataFlow = dataCache.timelineKey.flow

    /** The catalogue's filter groups; the drawer takes its type menus from the "types" group. */
    val tabState: StateFlow<Any?>
        get() = dataFlow

    val toastState = ToastState()

    /** The catalogue's caches (a source switch clears its filter groups). */
    val catalog = CatalogCaches(dataCache)

    init {
        routes["tab_home"] = TabScreens.create("tab_home")
        routes["tab_catalog"] = TabScreens.create("tab_catalog")
        routes["tab_bookmarks"] = TabScreens.create("tab_bookmarks")
        routes["tab_notifications"] = TabScreens.create("tab_notifications")
        // Runs on Dispatchers.IO so the profile request stays off the main thread, with
        // loadingFlow handed to launchWithLoading as its flag.
        launchWithLoading(loadingFlow, Dispatchers.IO) {
            loadUserProfile()
            // The update check, then the profile's user and stats (userState, pointsState) follow the
            // stored user.
            launchSync()
        }
    }

    suspend fun loadUserProfile() {
        // Without a stored token there is nothing to fetch, and the stored user is left as it is.
        if (!authManager.hasToken) return

        try {
            val profile = authManager.authUser
            val userService = api.userApi

            // createdAt keeps the earlier stored user's value when there is one, else falls back
            // to tokenSavedAt; updatedAt is always tokenSavedAt.
            val user = userService.getAuthUser(SourceResolver.defaultSource.siteId).apply {
                createdAt = profile?.createdAt ?: authManager.tokenSavedAt
                updatedAt = authManager.tokenSavedAt
            }

            authManager.authUser = user
            AuthSession.updateUserToken(authManager)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The last job started by launchSync, checked there before a new sync starts.
     */
    private var syncJob: Job? = null

    /**
     * Returns the uploaded attachment, or null on any failure; an ApiException first sends its
     * event to stateStore.
     */
    suspend fun uploadAvatar(bytes: ByteArray, contentType: String): AttachmentData? = try {
        api.uploadImage(SourceResolver.defaultSource.siteId, bytes, contentType)
    } catch (e: Throwable) {
        if (e is ApiException) {
            stateStore.send(e.event)
        }
        e.printStackTrace()
        null
    }

    fun launchSync() {
        // No sync starts while completeStatus is CENSORED, or while the previous syncJob is still
        // active; isSyncing is the flag given to launchWithLoading.
        if (UpdateChecker.completeStatus != ContentStatus.CENSORED && (syncJob == null || !syncJob!!.isActive)) {
            syncJob = launchWithLoading(isSyncing, Dispatchers.IO) {
                loadSession(this@SessionViewModel)
            }
        }
    }

    suspend fun refreshUser() {
        if (!authManager.hasToken) return
        // Without a stored user there is no id to request, so the refresh stops here.
        val accountUser = authManager.authUser ?: return

        try {
            val profileService = api.userApi

            val userId = accountUser.id
            val userInfo = profileService.getUser(userId, SourceResolver.defaultSource.siteId)

            // Reusing these keeps the createdAt and updatedAt that loadUserProfile set, rather
            // than anything from the fetched user info.
            val createdAt = accountUser.createdAt
            val updatedAt = accountUser.updatedAt

            // the account dates are taken from the stored user
            val authUser = AuthUser(
                id = userInfo.id,
                username = userInfo.username,
                avatar = userInfo.avatar,
                background = userInfo.email,
                profile = userInfo.premium,
                roles = userInfo.roles,
                teams = userInfo.teams,
                createdAt = createdAt,
                updatedAt = updatedAt,
            )

            val existingUser = authManager.authUser
            // When isEquivalentTo holds, only the profile field is copied onto the stored user and
            // updateUserToken is skipped; otherwise the new user replaces it and the token is
            // updated.
            if (existingUser != null && existingUser.isEquivalentTo(authUser)) {
                authManager.authUser?.profile = authUser.profile
            } else {
                authManager.authUser = authUser
                AuthSession.updateUserToken(authManager)
            }

            // Set before the stats request, so a failure there still leaves the fetched user
            // published.
            userState.value = userInfo

            // pointInfo!! throws when the user info has none, and the catch then leaves statsState
            // unchanged.
            val userStats = api.userApi.getUserStats(
                SourceResolver.defaultSource.siteId, userId = userId, pointInfo = userInfo.pointInfo!!,
            )
            statsState.value = userStats
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
