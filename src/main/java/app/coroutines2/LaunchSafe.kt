package app.coroutines2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Launches [block] in the view model's scope on [context]; a failure goes to [handler] instead of
 * cancelling the scope.
 */
fun BaseViewModel.launchSafe(
    handler: CoroutineExceptionHandler,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch(handler + context, block = block)
