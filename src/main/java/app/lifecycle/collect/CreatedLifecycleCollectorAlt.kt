package app.lifecycle.collect

import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.debounce.Flow3
import kotlinx.coroutines.CoroutineScope

internal class CreatedLifecycleCollectorAlt<T>(
    private val owner: g0_2,
    private val flow: Flow3<T>,
    private val block: BindingViewHolder<T>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the owner is destroyed; the emitter gets this block's scope and is
        // cancelled with it.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScopeFlowCollectorAlt(flow, block).invoke(this)
        }
    }
}
