/*
 * Suspends while the given flow is collected by a ScreenCollector built from the caller's scope,
 * the fragment and 11.
 */
package app.stats2

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CollectAndUpdate(
    val scope: CoroutineScope,
    private val flow: Flow<*>,
    private val owner: StorageSettingsFragment
) {

    suspend fun run() {

        flow
            .collect(ScreenCollector(scope, owner, 11))
    }
}
