/*
 * Keeps the suspended state of SyncDao.syncUserState and re-enters it with the owner and itself
 * whenever the continuation resumes.
 */
package app.cache.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SyncUserStateContinuation extends ContinuationImpl {
    public SyncDao dao;
    public Object result;
    public int state;
    public final SyncDao owner;

    public SyncUserStateContinuation(SyncDao syncDao, Continuation continuation) {
        super(continuation);
        this.owner = syncDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only, so state 2 becomes -2147483646.
        this.state |= Integer.MIN_VALUE;
        return SyncDao.syncUserState(this.owner, this);
    }
}
