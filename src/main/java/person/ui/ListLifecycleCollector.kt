package person.ui

import X6.U_2
import kotlinx.coroutines.CoroutineScope

internal class ListLifecycleCollector(private val flow: U_2<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        // List emissions go to EmissionHandler kind 2.
        flow.b(EmissionHandler(owner2, owner, 2))
    }
}
