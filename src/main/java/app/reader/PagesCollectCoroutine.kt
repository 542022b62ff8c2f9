/*
 * Collects the shared flow into a ReaderFlowCollector of kind 1, which prepares chapter states and
 * passes them to the chapter adapter.
 */
package app.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class PagesCollectCoroutine(
    private val flow: SharedFlow<*>,
    private val owner: ChapterListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(data: CoroutineScope) {
        val collector = ReaderFlowCollector(data, owner, 1)
        flow.collect(collector)
    }
}
