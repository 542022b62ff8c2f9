/*
 * Handles each result received from the value channel. A value replaces the shared pending value.
 * A close either rethrows its cause or flushes what is pending and marks the loop done.
 */
package app.debounce

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.FlowCollector

internal class DebounceCollector(
    private val downstream: FlowCollector<Any?>,
    private val sharedRef: Ref.ObjectRef<Any?>
) : suspend (ChannelResult<Any?>) -> Unit {

    override suspend fun invoke(value: ChannelResult<Any?>) {
        val isClosed = value.isFailure
        val ref = sharedRef
        if (!isClosed) {
            // A newer value overwrites one not yet sent, so only the latest survives the window.
            ref.element = value.getOrNull()
        }
        if (isClosed) {
            // A cause is rethrown. A normal close flushes any pending value, then stores DebounceSymbols.DONE
            // to end the loop.
            val cause = value.exceptionOrNull()
            if (cause != null) {
                throw cause
            }
            val current = ref.element
            if (current != null) {
                val out = if (current !== DebounceSymbols.NULL) current else null
                downstream.emit(out)
            }
            ref.element = DebounceSymbols.DONE
        }
    }
}
