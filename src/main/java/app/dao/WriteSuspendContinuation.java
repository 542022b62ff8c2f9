/*
 * Keeps the state of a suspended AppUtils.writeHistory call in its dao and entity fields.
 * invokeSuspend stores the result, sets label's top bit and calls writeHistory again with null
 * arguments and itself.
 */
package app.dao;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.content.MediaItem2;

import app.util7.AppUtils;

public final class WriteSuspendContinuation extends ContinuationImpl {
    public Object result;

    public int label;
    public HistoryDao dao;
    public MediaItem2 entity;

    public WriteSuspendContinuation(Continuation arg) {
        super(arg);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.writeHistory(null, null, this);
    }
}
