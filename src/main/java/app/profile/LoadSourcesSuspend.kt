/*
 * Collects the flow into a ScreenCollector built from the scope and fragment, suspending until
 * collection ends or is cancelled.
 */
package app.profile

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

public suspend fun loadSources(
    coroutineScope: CoroutineScope,
    sourcesFlow: Flow<Int>,
    fragment: SettingsFragment3
) {
    sourcesFlow.collect(
        ScreenCollector(coroutineScope, fragment, 9)
    )
}
