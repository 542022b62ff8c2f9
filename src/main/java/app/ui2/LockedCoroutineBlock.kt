package app.ui2

import kotlinx.coroutines.CoroutineScope
import l0.A_2

suspend fun lockedCoroutineBlock(
    scope: CoroutineScope,
    flag: A_2,
    block: suspend (CoroutineScope) -> Unit
) {
    // f(false) runs on both normal return and any throw, including cancellation.
    flag.f(true)
    try {
        block(scope)
    } catch (e: Throwable) {
        flag.f(false)
        throw e
    }
    flag.f(false)
}
