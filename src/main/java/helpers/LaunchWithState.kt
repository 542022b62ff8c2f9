package helpers

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in [scope] on [context] with [state] true while it runs (false again when it
 * ends, fails or is cancelled). The trailing [mask] is the default-arguments mask callers pass.
 */
fun launchWithState(
    scope: CoroutineScope,
    state: MutableLiveData<Boolean>,
    context: CoroutineContext,
    mask: Int,
    block: suspend CoroutineScope.() -> Unit,
): Job = scope.launch(context) {
    state.postValue(true)
    try {
        block()
    } finally {
        state.postValue(false)
    }
}
