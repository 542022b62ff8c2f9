/*
 * Collects every emission of the shared flow into a UiEventCollector bound to the scope and
 * fragment, suspending until cancelled.
 */
package app.reader.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import app.session.UiEventCollector

class SettingsLaunchCoroutine(
    private val state: SharedFlow<*>,
    private val fragment: ReaderSettingsFragment
) {
    suspend fun run(scope: CoroutineScope) {
        state.collect(UiEventCollector(scope, fragment, 3))
    }
}
