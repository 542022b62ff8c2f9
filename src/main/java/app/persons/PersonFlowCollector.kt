/*
 * Collects the flow into a ScreenCollector tied to the caller's scope and PersonFragment,
 * suspending until collection ends.
 */
package app.persons

import app.storage.ui.ScreenCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class PersonFlowCollector(
    private val flow: Flow<*>,
    private val fragment: PersonFragment,
) {

    suspend fun collect(coroutineScope: CoroutineScope) {
        flow.collect(ScreenCollector(coroutineScope, this.fragment, 22))
    }
}
