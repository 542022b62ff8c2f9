package app.reader.settings2

import X6.L
import app.session.UiEventCollector
import kotlinx.coroutines.CoroutineScope

class LoadBranchesJob(private val source: L, private val owner: ReaderSettingsFragment) {
    /**
     * Runs in the caller's scope. The collector gets that scope, the owner and kind 8.
     */
    suspend fun CoroutineScope.loadBranches() {
        source.b(UiEventCollector(this, owner, 8))
    }
}
