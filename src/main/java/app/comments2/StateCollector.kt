/*
 * Collects the producer into a ChapterFlowCollector built from the given scope and fragment,
 * suspending for as long as collection runs.
 */
package app.comments2

import app.comments2.ChapterListFragment as ChaptersFragment

import app.flow.ProducerFlow
import kotlinx.coroutines.CoroutineScope

class StateCollector(
    private val producer: ProducerFlow,
    private val owner: ChaptersFragment
) {

    suspend fun collect(scope: CoroutineScope) {
        producer.collect(ChapterFlowCollector(scope, owner, 3))
    }
}
