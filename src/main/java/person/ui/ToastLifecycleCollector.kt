/*
 * Each emitted value is cast to Toast and shown on the fragment through AppUtils.
 */
package person.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class ToastLifecycleCollector(private val flow: Flow<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        flow.collect(EmissionHandler(owner2, owner, 0))
    }
}
