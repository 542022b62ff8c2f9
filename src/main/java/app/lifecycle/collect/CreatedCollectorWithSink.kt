package app.lifecycle.collect

import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.v_2
import kotlinx.coroutines.CoroutineScope

internal class CreatedCollectorWithSink<T, TSink>(
    private val owner: g0_2,
    private val flow: Flow<T>,
    private val sink: v_2<TSink>,
    private val block: BindingViewHolder<T>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the owner is destroyed; collection runs in this block's scope, so
        // cancellation also reaches the sink's collector.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ScopeCollectorWithSink(flow, sink, block).invoke(this)
        }
    }
}
