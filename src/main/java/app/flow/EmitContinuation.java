/*
 * Keeps the suspended state of MergeCollector.emit, with value and owner held across suspensions.
 * On resume it stores the result, sets labelState's top bit and re-enters emit on flow.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object value;

    public Object result;

    public int labelState;

    public final MergeCollector flow;

    public MergeCollector owner;

    public EmitContinuation(final MergeCollector flow, final Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
