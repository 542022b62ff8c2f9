package app.comments2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CollectEventsJob(private val flow_: Flow<Any?>, private val owner: BookmarkFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Sends every flow value to the event branch of TitlePageCollector (flags 1), not the header
        // binding.
        flow_.collect(TitlePageCollector(scope, owner, 1))
    }
}
