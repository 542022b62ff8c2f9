/*
 * Collects the state flow into a TitlePageCollector with flags 0, so each value rebinds
 * BookmarkFragment's header.
 */
package app.comments2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class CollectUiEventsJob(private val flow: StateFlow<Any?>, private val owner: BookmarkFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(TitlePageCollector(scope, owner, 0))
    }
}
