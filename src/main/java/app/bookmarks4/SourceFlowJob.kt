/*
 * Collects the array flow into a FolderListCollector built from the caller's scope, the host and
 * flag 1, suspending until collection ends.
 */
package app.bookmarks4

import kotlinx.coroutines.CoroutineScope

import app.prefs.ArrayFlowCollector
import app.bookmarks4.FolderListCollector as FiltersContent

class SourceFlowJob(
    private val flow: ArrayFlowCollector,
    private val host: FlowHost,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(FiltersContent(scope, host, 1))
    }
}
