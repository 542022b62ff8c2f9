/*
 * Keeps the suspended state of MergeCollector.emitFlow, with sharedFlow and owner holding locals
 * across suspensions. On resume it stores the result, sets labelState's top bit and re-enters
 * emitFlow on flow.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

public final class CollectContinuation extends ContinuationImpl {
    public Flow sharedFlow;

    public Object result;

    public int labelState;

    public final MergeCollector flow;

    public MergeCollector owner;

    public CollectContinuation(final MergeCollector flow, final Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.flow.emitFlow(null, this);
    }
}
