/*
 * Scope coroutine that absorbs child cancellations caused by FlowCancellationException by
 * returning true. Any other cause cancels this coroutine through cancelImpl, and the call returns
 * that result.
 */
package app.flow;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ProducerCoroutine extends ScopeCoroutine {

    public ProducerCoroutine(Continuation continuation, CoroutineContext context) {
        super(context, continuation);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        if (cause instanceof FlowCancellationException) {
            return true;
        }
        return cancelImpl$kotlinx_coroutines_core(cause);
    }
}
