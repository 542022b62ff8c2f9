package app.profile

import app.debounce.Flow
import app.storage.ui.ScreenCollector
import coroutines.CoroutineScope

/**
 * Suspends until the flow completes or the scope is cancelled.
 */
suspend fun CoroutineScope.cropLaunch(croppedFlow: Flow<*>, fragment: ProfileFragment) {
    croppedFlow.collect(ScreenCollector(this, fragment, 8))
}
