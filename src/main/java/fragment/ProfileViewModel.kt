package fragment

import api.ApiClient
import app.auth2.AuthSession
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.model.user.LibUserExtended
import ui.base.BaseViewModel

/**
 * The saved state must hold a "user" entry, or construction throws.
 */
class ProfileViewModel(
    val source: ApiClient,
    val authManager: AuthSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Пользователь экрана профиля. Задаётся при создании ViewModel,
     * обновляться после инициализации не может
     */
    val user: LibUser = savedStateHandle.get<LibUser>("user")!!

    /**
     * Три части общего состояния экрана профиля
     */
    val userState: MutableStateFlow<LibUserExtended?> = MutableStateFlow(null)
    val pointsState: MutableStateFlow<UserStats?> = MutableStateFlow(null)
    /**
     * Starts true, so the screen counts as loading before anything has been fetched.
     */
    val loadingState: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Является ли пользователь экрана профиля текущим пользователем
     */
    val isOwnProfile: Boolean
        get() = authManager.authUser?.id == user.id

    init {
        // A refresh already running is not started twice; a null job also starts one.
        if (job?.isActive != true) {
            // Runs on the default dispatcher, off the main thread.
            job = launchScoped(Dispatchers.Default) { refreshUser() }
        }
    }

    /** The action button's loading flag (BaseViewModel's). */
    val progress: MutableLiveData<Boolean> get() = liveData

    /** Runs [block] on [context] while [loading] is set: the profile's friend and ignore actions. */
    fun launchWithProgress(loading: MutableLiveData<Boolean>, context: kotlin.coroutines.CoroutineContext, block: suspend (kotlinx.coroutines.CoroutineScope) -> Unit) =
        launchWithLoading(loading, context, block)
}
