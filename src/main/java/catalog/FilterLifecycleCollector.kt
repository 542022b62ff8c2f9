package catalog

import X6.U_2
import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class FilterLifecycleCollector(
    private val lifecycleOwner: g0_2,
    private val flow: U_2<*>,
    private val fragment: CatalogFragment,
) {
    suspend fun collect() {
        // Collection starts each time the lifecycle reaches CREATED and is cancelled when it drops
        // below that.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            FilterStateCollector(this, flow, fragment).collect()
        }
    }
}
