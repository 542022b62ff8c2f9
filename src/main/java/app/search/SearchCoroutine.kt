package app.search

import X6.K_2
import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectSearch(
    flow: K_2<*>,
    owner: SearchFragment
) {
    // Suspends until collection ends or this scope is cancelled.
    flow.collect(ScreenCollector(this, owner, 7))
}
