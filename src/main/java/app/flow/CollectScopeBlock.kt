package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The collecting body of ProducerFlow (a transformLatest): each upstream value cancels the block
 * still running for the previous value, waits for it to end, and runs [block] for the new value.
 */
internal class CollectScopeBlock(
    private val flow: Flow<Any?>,
    private val collector: FlowCollector<Any?>,
    private val block: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var previous: Job? = null
        flow.collect { value ->
            previous?.apply {
                cancel(FlowCancellationException("Child of the scoped flow was cancelled"))
                join()
            }
            @Suppress("UNCHECKED_CAST")
            val transform = block as suspend (FlowCollector<Any?>, Any?) -> Unit
            previous = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                transform(collector, value)
            }
        }
    }
}
