package app.lifecycle.collect

import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class CreatedLifecycleCollectorThird<T>(
    private val owner: g0_2,
    private val flow: Flow<T>,
    private val block: BindingViewHolder<T>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the owner is destroyed; the emitter gets this block's scope and is
        // cancelled with it.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScopeFlowCollectorThird(flow, block).invoke(this)
        }
    }
}
