/*
 * Collects the given flow into a DistinctValueCollector built from the scope, the shared ref, the
 * fragment and the argument 1, and suspends until the flow ends or is cancelled.
 */
package app.comments2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref
import app.comments2.DistinctValueCollector as FlowValueCollector
import app.comments2.CommentsFragment as ContentFragment

class FlowCollectContinuation(
    private val flow: Flow<*>,
    private val ref: Ref.ObjectRef<Any?>,
    private val fragment: ContentFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(FlowValueCollector(scope, ref, fragment, 1))
    }
}
