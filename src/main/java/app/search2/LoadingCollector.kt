/*
 * Feeds every emission of a shared flow into a ScreenCollector bound to the fragment and the
 * caller's scope; since a SharedFlow never completes, invoke returns only when that scope is
 * cancelled.
 */
package app.search2

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class LoadingCollector(
    private val flow: SharedFlow<*>,
    private val fragment: SearchFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(ScreenCollector(scope, fragment, 24))
    }
}
