/*
 * Collects the flow into a ReaderCollector built from the given scope, the sink reference and the
 * view holder, suspending until the flow completes or is cancelled.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.Flow
import app.notifications.ReaderCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class ScopeCollectorWithSink<T, TSink>(
    private val flow: Flow<T>,
    private val sink: Ref.ObjectRef<TSink>,
    private val block: BindingViewHolder,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ReaderCollector(scope, sink, block, 13))
    }
}
