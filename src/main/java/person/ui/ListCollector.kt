/*
 * Keeps the person list flow collected into the fragment's adapter while the lifecycle owner is
 * CREATED or above, cancelling below that state and restarting on return.
 */
package person.ui

import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// фасад для сбора потоков
internal class ListCollector(private val lifecycleOwner: LifecycleOwner, private val flow: StateFlow<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ListLifecycleCollector(flow, owner).invoke(this)
        }
    }
}
