/*
 * Keeps the flow collected into a ReaderCollector that shares the sink reference while the owner
 * is at least CREATED, handing each run to ScopeCollectorWithSink.
 */
package app.lifecycle.collect

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class CreatedCollectorWithSink<T, TSink>(
    private val owner: LifecycleOwner,
    private val flow: Flow<T>,
    private val sink: Ref.ObjectRef<TSink>,
    private val block: BindingViewHolder,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the owner is destroyed, and the block's own scope is the one the
        // collector receives.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScopeCollectorWithSink(flow, sink, block).invoke(this)
        }
    }
}
