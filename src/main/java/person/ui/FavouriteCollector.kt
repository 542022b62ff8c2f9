/*
 * Collects the favourite flow into the fragment while the lifecycle owner is at least CREATED;
 * repeatOnLifecycle cancels collection below that state and restarts it on return, when the
 * current value is applied again.
 */
package person.ui

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// фасад для сбора потоков
internal class FavouriteCollector(private val lifecycleOwner: LifecycleOwner, private val flow: MutableStateFlow<Any?>, private val owner: FavouriteFragment) {
    suspend fun invoke(owner2: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            FavouriteLifecycleCollector(flow, owner).invoke(this)
        }
    }
}
