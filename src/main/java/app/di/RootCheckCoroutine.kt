/*
 * Verifies the app, then runs root detection, both on Dispatchers.IO; either failure throws.
 */
package app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.LibApp

// Fails unless the app passes its own check, then aborts on rooted devices.
suspend fun checkRoot(app: LibApp) {
    if (appChecked(app)) {
        // RootDetectionTask is cast to a suspend block and invoked with this IO scope as its
        // receiver.
        val isRooted = withContext(Dispatchers.IO) {
            (RootDetectionTask(app, null) as suspend CoroutineScope.() -> Boolean)(this)
        }

        if (isRooted) {
            throw RuntimeException("OS is rooted.")
        }
    } else {
        throw NoWhenBranchMatchedException()
    }
}

private suspend fun appChecked(app: LibApp): Boolean {
    return withContext(Dispatchers.IO) {
        // The cast throws if the value is null or is not a Boolean.
        app.appChecker.isVerified.value as Boolean
    }
}
