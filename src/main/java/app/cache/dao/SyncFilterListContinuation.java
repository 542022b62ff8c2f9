/*
 * Keeps the suspended state of SyncDao.syncFilterList; each resumption records the value in result
 * and calls syncFilterList again with null in place of the argument and itself as the
 * continuation.
 */
package app.cache.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SyncFilterListContinuation extends ContinuationImpl {
    public SyncDao dao;
    public Object arg;
    public Object result;
    public int state;
    public final SyncDao owner;

    public SyncFilterListContinuation(SyncDao syncDao, Continuation continuation) {
        super(continuation);
        this.owner = syncDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // state 3 becomes -2147483645.
        this.state |= Integer.MIN_VALUE;
        return SyncDao.syncFilterList(this.owner, null, this);
    }
}
