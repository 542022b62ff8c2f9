package app.account

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.auth2.AuthSession
import app.auth2.UpdateChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.zenvavo.client.model.Toast
import ui.base.BaseViewModel
import kotlin.coroutines.CoroutineContext

/**
 * The account screen's state: the signed-in user's account (email, linked logins, confirmation),
 * loaded when the view model is created. The password and email actions report through
 * [eventSender]: toasts reach [toasts], other events [events].
 */
class AccountViewModel(
    val apiProvider: ApiClient,
    val updateChecker: UpdateChecker,
    val session: AuthSession,
) : BaseViewModel() {

    val authManager: AuthSession
        get() = session

    val account = MutableStateFlow<AccountData?>(null)

    val toasts = MutableLiveData<Toast>()

    private val eventChannel = Channel<Any>(Channel.BUFFERED)

    init {
        job = launchTask(Dispatchers.Default) { loadAccountAction() }
    }

    fun events(): Flow<Any> = eventChannel.receiveAsFlow()

    fun eventSender(): AccountViewModel = this

    /** Reports [event] from a coroutine. */
    suspend fun send(event: Any) {
        if (event is Toast) toasts.postValue(event) else eventChannel.send(event)
    }

    /** Reports [event] from the main thread. */
    fun post(event: Any) {
        if (event is Toast) toasts.value = event else eventChannel.trySend(event)
    }

    fun launchTask(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        launchScoped(context, block)
}
