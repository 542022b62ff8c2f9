package app.ui2

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData

suspend fun lockedCoroutineBlock(
    scope: CoroutineScope,
    flag: MutableLiveData<Boolean>,
    block: suspend (CoroutineScope) -> Unit
) {
    // The flag returns to false on both normal return and any throw, including cancellation.
    flag.value = true
    try {
        block(scope)
    } catch (e: Throwable) {
        flag.value = false
        throw e
    }
    flag.value = false
}
