/*
 * Keeps the suspended state of an emit call on collector. On resume it stores the result, sets
 * labelState's top bit and calls collector.emit again with itself.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingEmitContinuation extends ContinuationImpl {
    public Object result;

    public int labelState;

    public final P7.u_2 collector;

    public SuspendingEmitContinuation(final P7.u_2 collector, final Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
