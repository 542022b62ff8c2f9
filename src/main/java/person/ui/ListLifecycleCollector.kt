/*
 * Passes every list value to an EmissionHandler of kind 2, which replaces the adapter's rows;
 * suspends until cancelled.
 */
package person.ui

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope

internal class ListLifecycleCollector(private val flow: StateFlow<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        flow.collect(EmissionHandler(owner2, owner, 2))
    }
}
