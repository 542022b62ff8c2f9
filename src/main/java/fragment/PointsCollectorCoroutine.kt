/*
 * Sends each points emission to the fragment through ProfileStateCollector kind 1, which binds
 * pages or shows placeholders.
 */
package fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class PointsCollectorCoroutine(
    private val flow: Flow<CommentPage?>,
    private val fragment: ProfileFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        flow.collect(ProfileStateCollector(1, fragment))
    }
}
