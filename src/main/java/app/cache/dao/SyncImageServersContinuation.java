/*
 * Keeps the suspended state of SyncDao.syncImageServers, with a long timestamp beside the dao and
 * argument fields, and re-enters that function with null items and itself on resumption.
 */
package app.cache.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SyncImageServersContinuation extends ContinuationImpl {
    public SyncDao dao;
    public Object arg;
    public long timestamp;
    public Object result;
    public int state;
    public final SyncDao owner;

    public SyncImageServersContinuation(SyncDao syncDao, Continuation continuation) {
        super(continuation);
        this.owner = syncDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // state 1 becomes -2147483647.
        this.state |= Integer.MIN_VALUE;
        return SyncDao.syncImageServers(this.owner, null, this);
    }
}
