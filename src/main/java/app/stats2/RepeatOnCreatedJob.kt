/*
 * Restarts CollectAndUpdate each time the owner reaches CREATED and cancels it when the lifecycle
 * drops below; run suspends until the owner is destroyed.
 */
package app.stats2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class RepeatOnCreatedJob(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<*>,
    private val owner: StorageSettingsFragment
) {

    suspend fun run() {

        lifecycleOwner
            .repeatOnLifecycle(Lifecycle.State.CREATED) {
                CollectAndUpdate(this, flow, owner).run()
            }
    }
}
