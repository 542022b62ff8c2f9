/*
 * Collects the view model's state flow only while the lifecycle owner is at least CREATED.
 * repeatOnLifecycle starts a fresh LoadingCollector each time that state is reached and cancels it
 * when the state falls below. invoke suspends until the owner is destroyed.
 */
package app.search2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow

class LifecycleLoadingCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: SharedFlow<*>,
    private val fragment: SearchFragment
) {
    suspend operator fun invoke() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LoadingCollector(flow, fragment).invoke(this)
        }
    }
}
