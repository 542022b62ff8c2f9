/*
 * Collects the person flow into an EmissionHandler of kind 3, which fills the header from each
 * non-null person.
 */
package person.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope

internal class PersonLifecycleCollector(private val flow: MutableStateFlow<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        flow.collect(EmissionHandler(owner2, owner, 3))
    }
}
