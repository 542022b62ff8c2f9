/*
 * Keeps the suspended state of FilterDao.refreshAll; invokeSuspend stores the resumed value, then
 * re-enters refreshAll with the owner and itself.
 */
package app.cache.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class RefreshAllContinuation extends ContinuationImpl {
    public FilterDao dao;
    public Object result;
    public int state;
    public final FilterDao owner;

    public RefreshAllContinuation(FilterDao filterDao, Continuation continuation) {
        super(continuation);
        this.owner = filterDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // state 2 becomes -2147483646, and its lower bits still read 2.
        this.state |= Integer.MIN_VALUE;
        return FilterDao.refreshAll(this.owner, this);
    }
}
