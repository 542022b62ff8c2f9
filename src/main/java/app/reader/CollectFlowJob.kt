/*
 * Collects the given ProducerFlow in this coroutine scope through a ReaderFlowCollector.
 */
package app.reader

import app.flow.ProducerFlow
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectFlowJob(flow: ProducerFlow, viewModel: ChapterListFragment) {
    flow.collect(ReaderFlowCollector(this, viewModel, 2))
}
