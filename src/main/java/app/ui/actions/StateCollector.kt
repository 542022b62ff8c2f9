/*
 * Runs PageLoader on the owner's state flow while the owner is at least CREATED; invoke suspends
 * until the owner is destroyed.
 */
package app.ui.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

class StateCollector(
    private val owner: LifecycleOwner,
    private val flow: StateFlow<*>,
    private val host: SearchResultsFragment,
) {
    suspend operator fun invoke() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            PageLoader(flow, host).invoke(this)
        }
    }

}
