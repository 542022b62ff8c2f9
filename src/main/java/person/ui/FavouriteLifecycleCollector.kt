/*
 * Collects the flow until cancelled, passing each value to an EmissionHandler of kind 1, which
 * shows favourite data.
 */
package person.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope

internal class FavouriteLifecycleCollector(private val flow: MutableStateFlow<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        flow.collect(EmissionHandler(owner2, owner, 1))
    }
}
