/*
 * Collects the filter state flow only while the owner's lifecycle is at least CREATED, restarting
 * collection each time it re-enters that state.
 */
package catalog

import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class FilterLifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: StateFlow<*>,
    private val fragment: CatalogFragment,
) {
    suspend fun collect() {
        // Suspends until the lifecycle is destroyed, so callers should launch this in a coroutine.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            FilterStateCollector(this, flow, fragment).collect()
        }
    }
}
