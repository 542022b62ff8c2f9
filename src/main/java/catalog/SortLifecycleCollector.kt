/*
 * Collects the sort state flow only while the owner's lifecycle is at least CREATED, restarting
 * collection each time it re-enters that state.
 */
package catalog

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class SortLifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: MutableStateFlow<*>,
    private val fragment: CatalogFragment,
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            SortStateCollector(this, flow, fragment).collect()
        }
    }
}
