/*
 * Runs when the debounce window passes with no new value. It emits the pending value downstream
 * and then clears it to null, so the loop arms no timeout until a new value arrives.
 */
package app.debounce

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class DebounceEmitter(
    private val downstream: FlowCollector<Any?>,
    private val lastValue: Ref.ObjectRef<Any?>
) : suspend () -> Unit {

    override suspend fun invoke() {
        val value = lastValue.element
        // DebounceSymbols.NULL is sent on as null.
        val emitted = if (value === DebounceSymbols.NULL) null else value
        downstream.emit(emitted)
        lastValue.element = null
    }
}
