/*
 * Collects every value of croppedFlow into a ScreenCollector bound to this scope and the fragment.
 */
package app.profile

import kotlinx.coroutines.flow.Flow
import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.cropLaunch(croppedFlow: Flow<*>, fragment: ProfileFragment) {
    croppedFlow.collect(ScreenCollector(this, fragment, 8))
}
