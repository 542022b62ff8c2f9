/*
 * Collects the shared flow into a ReaderFlowCollector of kind 0, which shows branch items;
 * collecting a SharedFlow suspends until it is cancelled.
 */
package app.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class ChaptersCollectCoroutine(
    private val flow: SharedFlow<*>,
    private val owner: ChapterListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(data: CoroutineScope) {
        val collector = ReaderFlowCollector(data, owner, 0)
        flow.collect(collector)
    }
}
