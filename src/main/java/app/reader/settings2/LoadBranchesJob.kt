/*
 * Collects the state flow into a UiEventCollector bound to the scope; a StateFlow never completes,
 * so this suspends until it is cancelled.
 */
package app.reader.settings2

import kotlinx.coroutines.flow.StateFlow
import app.session.UiEventCollector
import kotlinx.coroutines.CoroutineScope

class LoadBranchesJob(private val source: StateFlow<*>, private val owner: ReaderSettingsFragment) {
    suspend fun CoroutineScope.loadBranches() {
        source.collect(UiEventCollector(this, owner, 8))
    }
}
