/*
 * Collects the flow into a FolderListCollector built from the caller's scope, the host and flag 0,
 * suspending meanwhile.
 */
package app.bookmarks4

import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.CoroutineScope
import app.bookmarks4.FolderListCollector as FiltersContent

class SourceLoadJob(
    private val flow: Flow<*>,
    private val host: FlowHost,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(FiltersContent(scope, host, 0))
    }
}
