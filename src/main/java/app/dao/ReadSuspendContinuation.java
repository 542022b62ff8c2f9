/*
 * Holds the suspended state of AppUtils.readHistory: on resume it stores the result, sets label's
 * top bit and re-enters readHistory with itself.
 */
package app.dao;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util7.AppUtils;

public final class ReadSuspendContinuation extends ContinuationImpl {
    public HistoryDao dao;

    public Object result;

    public int label;

    public ReadSuspendContinuation(Continuation arg) {
        super(arg);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.readHistory(null, null, this);
    }
}
