/*
 * Keeps the suspended state of FilterDao.insertAll2 and re-enters it on resumption, passing itself
 * with null for both other arguments.
 */
package app.cache.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class InsertAllContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public List items;
    public Object result;
    public int state;
    public final FilterDao owner;

    public InsertAllContinuation(FilterDao filterDao, Continuation continuation) {
        super(continuation);
        this.owner = filterDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits: state 1 becomes -2147483647, and state &
        // Integer.MAX_VALUE still gives 1.
        this.state |= Integer.MIN_VALUE;
        return FilterDao.insertAll2(this.owner, null, null, this);
    }
}
