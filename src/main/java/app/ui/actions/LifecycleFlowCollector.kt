/*
 * Runs FlowCollector whenever the owner is at least CREATED, restarting it on each return; invoke
 * suspends until the owner is destroyed.
 */
package app.ui.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<*>,
    private val host: SearchResultsFragment,
) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            FlowCollector(flow, host).invoke(this)
        }
    }

}
