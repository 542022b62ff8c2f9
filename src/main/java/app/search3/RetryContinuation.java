/*
 * Continuation for SearchSession.loadPage: on resumption it stores the value in result, sets the
 * sign bit of label and calls loadPage(false, this) again.
 */
package app.search3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public SearchSession L$0;
    public boolean Z$0;
    public Object result;
    public final SearchSession repository;
    public int label;

    public RetryContinuation(SearchSession searchSession, ContinuationImpl continuation) {
        super(continuation);
        this.repository = searchSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The flag passed on resumption is false.
        return this.repository.loadPage(false, this);
    }
}
