package app.coroutines

import app.api.ApiException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import ui.base.BaseViewModel.Companion.launchScoped

/**
 * Runs a bulk action of the notifications screen in the view model's scope: an API error is
 * shown as its toast, any other failure is only logged.
 */
fun NotificationsViewModel.safe(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launchScoped(context) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            stateStore.send(e.toast)
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
