package app.comments2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FlowCollectContinuation(
    private val flow: Flow<*>,
    private val ref: kotlin.jvm.internal.v_2,
    private val fragment: ContentFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes. Each value goes to FlowValueCollector.
        flow.collect(FlowValueCollector(scope, ref, fragment, 1))
    }
}
