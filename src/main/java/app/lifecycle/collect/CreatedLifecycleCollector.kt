/*
 * Keeps the flow collected through a StyleEmitter while the owner is at least CREATED;
 * ScopeFlowCollector does the collecting, and the call suspends until the owner is destroyed.
 */
package app.lifecycle.collect

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class CreatedLifecycleCollector<T>(
    private val owner: LifecycleOwner,
    private val flow: Flow<T>,
    private val block: BindingViewHolder,
) {
    suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScopeFlowCollector(flow, block).invoke(this)
        }
    }
}
