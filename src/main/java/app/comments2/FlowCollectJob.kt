/*
 * Collects a ProducerFlow into a ChapterFlowCollector that is given the caller's scope and the
 * fragment.
 */
package app.comments2

import app.flow.ProducerFlow
import kotlinx.coroutines.CoroutineScope

class FlowCollectJob(private val flow: ProducerFlow, private val fragment: ChapterListFragment) {

    suspend fun collectInto(coroutineScope: CoroutineScope) {
        flow.collect(ChapterFlowCollector(coroutineScope, fragment))
    }
}
