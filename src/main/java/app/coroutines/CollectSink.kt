package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a flow collected in [scope] to [block]. [kind] tells the two collect jobs
 * apart (0 state, 1 plain flow); both forward the value unchanged.
 */
class CollectSink(
    private val scope: CoroutineScope,
    private val block: CollectAction,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        block(value)
    }
}
