/*
 * Restarts toast collection each time the lifecycle owner reaches CREATED and cancels it when the
 * owner falls below; each value the flow emits is shown as a fragment toast.
 */
package person.ui

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// фасад для сбора потоков
internal class ToastCollector(private val lifecycleOwner: LifecycleOwner, private val flow: Flow<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ToastLifecycleCollector(flow, owner).invoke(this)
        }
    }
}
