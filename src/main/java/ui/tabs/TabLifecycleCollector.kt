/*
 * Runs tab flow collection whenever the owner is at least CREATED, cancels it below that state,
 * and restarts it with a new TabFlowCollector.
 */
package ui.tabs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class TabLifecycleCollector(
    private val owner: LifecycleOwner,
    private val sharedFlow: Flow<Any?>,
    private val fragment: TabsFragment,
) {
    suspend fun collectWhenCreated() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            with(TabFlowCollector(sharedFlow, fragment)) {
                collectTabs()
            }
        }
    }
}
