/*
 * Collects the given flow into a TeamStateHandler made with the caller's scope, the fragment and
 * index 0.
 */
package app.media.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class TeamStateCollector(
    private val context: Flow<*>,
    private val viewModel: MediaListFragment,
) {
    suspend fun collect(scope: CoroutineScope) {
        context.collect(TeamStateHandler(scope, viewModel, 0))
    }
}
