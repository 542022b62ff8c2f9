package person.ui

import X6.d_2
import kotlinx.coroutines.CoroutineScope

internal class ToastLifecycleCollector(private val flow: d_2<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        // Each toast emission goes to EmissionHandler kind 0.
        flow.b(EmissionHandler(owner2, owner, 0))
    }
}
