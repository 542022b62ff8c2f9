/*
 * Collects every value of the flow into a ScreenCollector built from this scope, the fragment and
 * 7, suspending until the collection is cancelled, since a state flow never completes.
 */
package app.search

import kotlinx.coroutines.flow.MutableStateFlow
import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectSearch(
    flow: MutableStateFlow<*>,
    owner: SearchFragment
) {
    flow.collect(ScreenCollector(this, owner, 7))
}
