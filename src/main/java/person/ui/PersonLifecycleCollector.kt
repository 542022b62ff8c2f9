package person.ui

import X6.K_2
import X6.W_2
import kotlinx.coroutines.CoroutineScope

internal class PersonLifecycleCollector(private val flow: K_2<Any?>, private val owner: FavouriteFragment) {
    /**
     * Person emissions go to EmissionHandler kind 3.
     */
    suspend fun invoke(owner2: CoroutineScope) {
        (flow as W_2<*>).b(EmissionHandler(owner2, owner, 3))
    }
}
