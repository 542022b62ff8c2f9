/*
 * Debounces an upstream flow. A produced channel carries the upstream values, and a loop selects
 * between the next value and a timeout on the pending one. All handlers share one ref holding the
 * pending value, and a value is emitted only after 300 ms pass with no newer value.
 */
package app.debounce

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

internal class DebounceFlow(
    private val timeoutFn: TimeoutFunction,
    private val upstream: Flow<Any?>
) : suspend (CoroutineScope, FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, collector: FlowCollector<Any?>) {
        val values = scope.produce<Any?>(block = ChannelProducer(upstream))
        val lastValue = Ref.ObjectRef<Any?>()
        // Ends only after the close handler stores DebounceSymbols.DONE.
        while (lastValue.element !== DebounceSymbols.DONE) {
            val timeout = Ref.LongRef()
            if (lastValue.element != null) {
                // Fixed debounce window in milliseconds
                timeout.element = 300L
                if (timeout.element < 0L) {
                    throw IllegalArgumentException("Debounce timeout should not be negative")
                }
                if (timeout.element == 0L) {
                    val value = lastValue.element
                    collector.emit(if (value === DebounceSymbols.NULL) null else value)
                    lastValue.element = null
                }
            }
            select<Unit> {
                if (lastValue.element != null) {
                    onTimeout(timeout.element, DebounceEmitter(collector, lastValue))
                }
                values.onReceiveCatching(DebounceCollector(collector, lastValue))
            }
        }
    }
}
