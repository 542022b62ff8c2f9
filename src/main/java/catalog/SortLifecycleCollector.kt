package catalog

import X6.W_2
import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class SortLifecycleCollector(
    private val lifecycleOwner: g0_2,
    private val flow: W_2<*>,
    private val fragment: CatalogFragment,
) {
    suspend fun collect() {
        // Collection starts each time the lifecycle reaches CREATED and is cancelled when it drops
        // below that.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            SortStateCollector(this, flow, fragment).collect()
        }
    }
}
