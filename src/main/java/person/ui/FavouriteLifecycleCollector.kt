package person.ui

import X6.K_2
import X6.W_2
import kotlinx.coroutines.CoroutineScope

internal class FavouriteLifecycleCollector(private val flow: K_2<Any?>, private val owner: FavouriteFragment) {
    /**
     * Favourite emissions go to EmissionHandler kind 1.
     */
    suspend fun invoke(owner2: CoroutineScope) {
        (flow as W_2<*>).b(EmissionHandler(owner2, owner, 1))
    }
}
