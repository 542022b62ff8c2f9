/*
 * Keeps the suspended state of Dao.save and re-enters it on resumption, passing null for the saved
 * argument and itself as the continuation.
 */
package app.cache.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SaveContinuation extends ContinuationImpl {
    public Dao dao;
    public Object arg;
    public Object result;
    public int state;
    public final Dao owner;

    public SaveContinuation(Dao dao, Continuation continuation) {
        super(continuation);
        this.owner = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so state 0 becomes Integer.MIN_VALUE.
        this.state |= Integer.MIN_VALUE;
        return Dao.save(this.owner, null, this);
    }
}
